/*
 * Pairs a LiveData with an observer, and only the observer is publicly readable.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserverBinding<T>(private val liveData: LiveData<T>, val observer: Observer<T>)
