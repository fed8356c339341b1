/*
 * Builds the app state store from AppReducer, the initial AppState, the middleware passed in by
 * the caller and the debug flag.
 */
package com.rendarel.android.redux.store

import redux.Store
import app.redux.reducers.AppReducer
import app.res.DebugFlags
import app.state2.AppState

class MainStore(
        middleware: List<(Store<AppState>, Any, (Any) -> Unit) -> Unit>
) : Store<AppState>(AppReducer.appReducer, AppState.createInitial(), middleware, debug = DebugFlags.enabled)
