/*
 * On a failed removal, dispatches UnAssignUseAction.Error, then passes the same error and the
 * Start action to handleError.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.UnAssignUseAction
import redux.Store

class UnassignBidderErrorHandler(private val store: Store<AppState>, private val effects: AppEffects, private val start: UnAssignUseAction.Start): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        store.dispatch(UnAssignUseAction.Error(error))
        effects.handleError(store, error, start)
    }

}
