package app.livedata

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

/** A [MediatorLiveData] that counts how many values have been set on it.
 * If [isSingle] is true, an observer only receives values set after it started observing.
 * If [isSingle] is not set, observers receive every value.
 * If [versionProvider] is given, the version is taken from it instead of the internal counter.
 * */
open class VersionedLiveData<T>(
    val isSingle: Boolean = false,
    private val versionProvider: (() -> Int)? = null
) : MediatorLiveData<T>() {
    /**
     * Counts setValue calls and is ignored when versionProvider is given.
     */
    private var version = 0
    /**
     * Maps each caller's observer to its wrapper; weak references keep this list from holding
     * either alive.
     */
    private val observerPairs: MutableList<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>> =
        mutableListOf()

    override fun observe(owner: LifecycleOwner, o: Observer<in T>) {
        // Captured at subscription so the value replayed to a new observer is skipped: started at
        // 3, delivered only once version reaches 4.
        val startingVersion: Int = getVersion()
        val wrapper: Observer<T> = object : Observer<T> {
            override fun onChanged(t: T) {
                // Pass the value on only if the version has grown since the observer was added
                if (!isSingle || startingVersion < getVersion()) {
                    o.onChanged(t)
                }
            }
        }
        // Lets removeObserver find the wrapper that was actually registered for o.
        observerPairs.add(WeakReference(o) to WeakReference(wrapper))
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = observerPairs.firstOrNull {
            it.first.get() == observer
        }?.let(Pair<*, WeakReference<Observer<T>>>::second)?.get()

        // Falls back to the observer itself when no wrapper is found, such as after its reference
        // was cleared.
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    @CallSuper
    override fun setValue(value: T?) {
        // Incremented before super.setValue because dispatch is synchronous and the wrappers must
        // already see the new version.
        version++
        super.setValue(value)
    }

    @MainThread
    fun getVersion() = versionProvider?.invoke() ?: version
}
