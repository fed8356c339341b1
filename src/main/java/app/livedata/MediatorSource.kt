/*
 * Called for each source value to decide what, if anything, the mediator receives.
 */
package app.livedata

import androidx.lifecycle.LiveData

interface MediatorSource<IN, OUT> {
    fun apply(source: LiveData<IN>, mediator: VersionedLiveData<OUT>, value: IN)
}
