/*
 * Pairs a LiveData with an observer so that detach removes that same observer; registering it is
 * left to the caller.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserver<T>(private val liveData: LiveData<T>, val observer: Observer<T>) {
    fun detach() {
        liveData.removeObserver(observer)
    }
}
