/*
 * Passes a source value to the mediator only when the predicate accepts it, and drops the rest.
 */
package app.livedata

import androidx.lifecycle.LiveData

class FilterSource<T>(private val predicate: (T) -> Boolean) : MediatorSource<T, T> {
    override fun apply(source: LiveData<T>, mediator: VersionedLiveData<T>, value: T) {
        if (predicate(value)) {
            mediator.setValue(value)
        }
    }
}
