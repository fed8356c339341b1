package app.base

import java.util.concurrent.atomic.AtomicBoolean

class IdleTracker {
    val idle = AtomicBoolean(true)

    @Volatile
    var idleCallback: k4.a_2? = null

    /**
     * The flag is stored before the callback runs, so the callback already sees idle as true.
     * Going busy never notifies.
     */
    fun setIdle(isIdle: Boolean) {
        idle.set(isIdle)

        if (isIdle) {
            idleCallback?.a()
        }
    }

}
