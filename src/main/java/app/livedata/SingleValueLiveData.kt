/*
 * A VersionedLiveData whose observers receive only values set after they start observing.
 */
package app.livedata

open class SingleValueLiveData<T> : VersionedLiveData<T>(true)
