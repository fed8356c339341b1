/*
 * A MutableLiveData that hands each set or posted value to at most one wrapped observer and does
 * not replay it on re-observation.
 */
package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util2.Logger
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T> {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    constructor() : super()

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The given observer is added first, gated by the pending flag, then an extra no-op
        // observer on the same owner.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                // For example, setValue(x) sets pending to true, observer A clears it and receives
                // x, and observer B finds it false and is skipped. A later observe replays x, but
                // with pending false nothing fires.
                observer.onChanged(t)
            }
        })

        if (hasActiveObservers()) {
            Logger.logVerbose(
                    tag = TAG,
                    message = "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(owner, Observer<T> {
            // no-op observer
        })
    }

    override fun postValue(value: T) {
        // The flag is raised on the caller's thread before delivery on the main thread, so it is
        // already set when the observers run.
        pending.set(true)
        super.postValue(value)
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
