/*
 * Stores the reloaded bids first, then dispatches BidUpdateReceived, so the update is signalled
 * only after the new bids are in state.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.redux.actions.MainAction
import redux.Store

class ReloadBidsSuccessHandler(private val store: Store<AppState>) : (List<Bid>) -> Unit {
    override fun invoke(bids: List<Bid>) {
        store.dispatch(MainAction.ReloadBids.Success(bids))
        store.dispatch(MainAction.BidUpdateReceived)
    }
}
