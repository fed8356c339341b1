package redux

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds one state and changes it only through [dispatch]. An action runs through [middleware] in
 * list order: each gets (store, action, next), and the last next applies [reducer] and tells the
 * subscribers. A middleware that does not call next stops the action there. Middlewares may
 * dispatch again from inside, on any thread.
 */
open class Store<S>(
    private val reducer: (S, Any) -> S,
    initialState: S,
    private val middleware: List<(Store<S>, Any, (Any) -> Unit) -> Unit>,
    val debug: Boolean = false
) {
    @Volatile
    var state: S = initialState
        private set

    private val subscribers = CopyOnWriteArrayList<(S) -> Unit>()

    infix fun dispatch(action: Any) {
        if (debug) Log.d("Store", "dispatch ${action.javaClass.name}")
        next(0, action)
    }

    private fun next(index: Int, action: Any) {
        if (index < middleware.size) {
            middleware[index](this, action) { next(index + 1, it) }
        } else {
            // Subscribers are told inside the lock too, so they get the states in the order made.
            synchronized(this) {
                val newState = reducer(state, action)
                state = newState
                subscribers.forEach { it(newState) }
            }
        }
    }

    /** Calls [subscriber] with each new state; the returned function stops the calls. */
    fun subscribe(subscriber: (S) -> Unit): () -> Unit {
        subscribers.add(subscriber)
        return { subscribers.remove(subscriber) }
    }
}
