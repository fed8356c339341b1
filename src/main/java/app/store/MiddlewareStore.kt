/*
 * Creates the auth-state store from the registration reducer, the initial AuthState and the given
 * middleware, with debug following DebugFlags.enabled.
 */
package app.store

import redux.Store
import app.redux.reducers.RegistrationReducer
import app.res.DebugFlags
import app.state2.AuthState

class MiddlewareStore(
    middleware: List<(Store<AuthState>, Any, (Any) -> Unit) -> Unit>
) : Store<AuthState>(
    reducer = RegistrationReducer.reducer,
    initialState = AuthState.createInitial(),
    middleware = middleware,
    debug = DebugFlags.enabled
)
