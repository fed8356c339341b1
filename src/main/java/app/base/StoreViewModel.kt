package app.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import redux.Store

/**
 * A ViewModel over a redux [store]: [liveState] holds the store's state and follows each new
 * one (posted to the main thread when the store changes on another) until the model is cleared.
 */
open class StoreViewModel<STATE, STORE : Store<STATE>>(val store: STORE) : ViewModel() {

    private val state = MutableLiveData<STATE>(store.state)

    val liveState: LiveData<STATE> get() = state

    private val unsubscribe = store.subscribe { newState ->
        if (Looper.myLooper() == Looper.getMainLooper()) state.setValue(newState) else state.postValue(newState)
    }

    fun currentState(): STATE = store.state

    fun dispatch(action: Any) = store.dispatch(action)

    override fun onCleared() {
        unsubscribe()
    }
}
