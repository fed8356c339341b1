/*
 * Reports a failed bids reload by dispatching ReloadBids.Error with the throwable.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.MainAction
import redux.Store

class ReloadBidsErrorHandler(private val store: Store<AppState>): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        store.dispatch(MainAction.ReloadBids.Error(error))
    }

}
