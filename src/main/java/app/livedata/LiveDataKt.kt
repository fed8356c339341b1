/*
 * Builds derived LiveData. mediate wraps a source in a new VersionedLiveData and sends each source
 * value through a MediatorSource, and each extension function picks the strategy: debounce,
 * filter, map or drop nulls.
 */
package app.livedata

import androidx.lifecycle.LiveData

fun <IN, OUT> mediate(
    source: LiveData<IN>,
    observer: MediatorSource<IN, OUT>
): VersionedLiveData<OUT> {
    // isSource is null when the source is not a VersionedLiveData, so the == true checks treat
    // that case as false.
    val isSource = (source as? VersionedLiveData<IN>?)?.isSingle
    // A single-value source hands its version on to the new mediator
    return VersionedLiveData<OUT>(isSource == true, if (isSource == true) {
        { (source as VersionedLiveData<IN>).getVersion() }
    } else {
        null
    }).also { mediator ->
        mediator.addSource(source) {
            observer.apply(source, mediator, it)
        }
    }
}


fun <T> LiveData<T>.debounce(delayMillis: Long): LiveData<T> = mediate(this, DebounceSource(delayMillis))

fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> = mediate(this, FilterSource(predicate))

fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> = mediate(this, MapSource(transform))

fun <T, R> VersionedLiveData<T>.mapNonNull(transform: (T) -> R?): VersionedLiveData<R> =
    mediate(this, MapSource {
        // A null input or a null result throws NullPointerException inside the source observer
        // instead of emitting null.
        transform(it!!) ?: throw NullPointerException()
    })

fun <T> LiveData<T>.filterNonNull(): VersionedLiveData<T> = mediate<T, T>(
    this,
    object : MediatorSource<T, T> {
        override fun apply(source: LiveData<T>, mediator: VersionedLiveData<T>, value: T) {
            if (value != null) {
                mediator.setValue(value)
            }
        }
    }
)
