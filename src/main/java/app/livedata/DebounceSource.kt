/*
 * Passes on only the last value of a burst. Each incoming value cancels the pending delayed update
 * and posts a new one, so the mediator is set only after delayMillis with no newer value.
 */
package app.livedata

import android.os.Handler
import androidx.lifecycle.LiveData

class DebounceSource<T>(private val delayMillis: Long) : MediatorSource<T, T> {
    private val handler = Handler()
    private var pendingUpdate: Runnable? = null

    override fun apply(source: LiveData<T>, mediator: VersionedLiveData<T>, value: T) {
        pendingUpdate?.let(handler::removeCallbacks)
        pendingUpdate = DelayedUpdate(mediator, value)
        handler.postDelayed(pendingUpdate!!, delayMillis)
    }

    private class DelayedUpdate<T>(val mediator: VersionedLiveData<T>, val value: T) : Runnable {
        override fun run() {
            mediator.setValue(value)
        }
    }
}
