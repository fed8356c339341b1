/*
 * Holds the middleware registered for one state type, gathers their reducers into one list, and
 * closes any that are Closeable.
 */
package app.state3

import app.middleware.BaseMiddleware
import redux.Store
import java.io.Closeable

open class StateHolderRegistry<STATE> {
    private val holders = mutableListOf<BaseMiddleware<STATE>>()

    /**
     * After this call the registry is empty, so holders must be registered again before
     * collectStates returns anything.
     */
    fun closeAll() {
        holders.filterIsInstance<Closeable>().forEach(Closeable::close)
        holders.clear()
    }

    /**
     * Reducers come out in registration order, each holder's list kept whole; an empty registry
     * gives an empty list.
     */
    fun collectStates(): List<(Store<STATE>, Any, (Any) -> Unit) -> Unit> {
        val stateSet = mutableListOf<(Store<STATE>, Any, (Any) -> Unit) -> Unit>()

        holders.forEach {
            stateSet.addAll(it.reducers())
        }

        return stateSet
    }

    fun register(stateHolder: BaseMiddleware<STATE>) {
        holders.add(stateHolder)
    }
}
