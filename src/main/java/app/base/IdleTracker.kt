/*
 * Keeps an idle flag for an Espresso IdlingResource and calls the registered callback each time
 * the flag is set to idle.
 */
package app.base

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class IdleTracker {
    val idle = AtomicBoolean(true)

    @Volatile
    var idleCallback: IdlingResource.ResourceCallback? = null

    fun setIdle(isIdle: Boolean) {
        idle.set(isIdle)

        if (isIdle) {
            idleCallback?.onTransitionToIdle()
        }
    }

}
