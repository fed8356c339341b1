/*
 * Runs every source value through mapper and sets the result on the mediator.
 */
package app.livedata

import androidx.lifecycle.LiveData

class MapSource<T, R>(private val mapper: (T) -> R) : MediatorSource<T, R> {
    override fun apply(source: LiveData<T>, mediator: VersionedLiveData<R>, value: T) {
        mediator.setValue(mapper(value))
    }
}
