package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.livedata.SingleValueLiveData
import app.livedata.filterNonNull
import app.livedata.map

object LiveDataUtils {
    /** Observes [liveData] for [owner]; the returned handle detaches the observer. */
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>): LiveDataObserver<T> {
        liveData.observe(owner, observer)
        return LiveDataObserver(liveData, observer)
    }

    /** Follows the LiveData that [transform] gives for each value of [source]. */
    @JvmStatic
    fun <T, R> switchMap(source: LiveData<T>, transform: (T) -> LiveData<R>): LiveData<R> =
        Transformations.switchMap(source) { transform(it) }

    @JvmStatic
    fun <T, R> map(source: LiveData<T>, transform: (T) -> R): LiveData<R> = source.map(transform)

    @JvmStatic
    fun <T, R> mapList(source: LiveData<T>, transform: (T) -> R): LiveData<R> = source.map(transform)

    /** Emits only when the value differs from the last one emitted. */
    @JvmStatic
    fun <T> distinct(source: LiveData<T>): LiveData<T> = Transformations.distinctUntilChanged(source)

    /** The non-null values of [source]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> notNull(source: LiveData<T?>): LiveData<T> = source.filterNonNull() as LiveData<T>

    @JvmStatic
    fun <A, B> combinePair(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> = combine(a, b)

    @JvmStatic
    fun <A, B, C> combineTriple(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> =
        combine(a, b, c)
}

/**
 * The latest values of [a] and [b] together: emits once both have a value, then again whenever
 * either changes.
 */
fun <A, B> combine(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> = combined(a, b) { values ->
    @Suppress("UNCHECKED_CAST")
    Pair(values[0] as A, values[1] as B)
}

/** The latest values of [a], [b] and [c], as [combine] of two. */
fun <A, B, C> combine(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> =
    combined(a, b, c) { values ->
        @Suppress("UNCHECKED_CAST")
        Triple(values[0] as A, values[1] as B, values[2] as C)
    }

@JvmName("combineWith")
fun <A, B> LiveData<A>.combine(other: LiveData<B>): LiveData<Pair<A, B>> = app.util.combine(this, other)

@JvmName("combineWith")
fun <A, B, C> LiveData<A>.combine(b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> = app.util.combine(this, b, c)

private fun <R> combined(vararg sources: LiveData<*>, build: (List<Any?>) -> R): LiveData<R> {
    val mediator = MediatorLiveData<R>()
    val values = MutableList<Any?>(sources.size) { null }
    val seen = BooleanArray(sources.size)
    sources.forEachIndexed { index, source ->
        mediator.addSource(source) { value ->
            values[index] = value
            seen[index] = true
            if (seen.all { it }) mediator.value = build(values.toList())
        }
    }
    return mediator
}

/** The current value, which must be set. */
fun <T> LiveData<T>.requireValue(): T = value ?: throw IllegalStateException("LiveData has no value")

/** A view of this LiveData that gives each observer only the values set after it started observing. */
fun <T> LiveData<T>.asEvent(): LiveData<T> =
    SingleValueLiveData<T>().also { event -> event.addSource(this) { event.setValue(it) } }
