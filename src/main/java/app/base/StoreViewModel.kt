package app.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import redux.Store
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A ViewModel over a redux [store]: [liveState] holds the store's state and follows each new
 * one (read on the main thread when the store changes on another) until the model is cleared.
 */
open class StoreViewModel<STATE, STORE : Store<STATE>>(val store: STORE) : ViewModel() {

    private val state = MutableLiveData<STATE>(store.state)

    val liveState: LiveData<STATE> get() = state

    private val main = Handler(Looper.getMainLooper())
    private val posted = AtomicBoolean()

    // A change on another thread posts a read of the store's newest state, so it never replaces a newer state set on
    // the main thread before the post ran (as a posted value would).
    private val unsubscribe = store.subscribe { newState ->
        if (Looper.myLooper() == Looper.getMainLooper()) state.setValue(newState)
        else if (posted.compareAndSet(false, true)) main.post { posted.set(false); state.value = store.state }
    }

    fun currentState(): STATE = store.state

    fun dispatch(action: Any) = store.dispatch(action)

    override fun onCleared() {
        unsubscribe()
    }
}
