/*
 * Asks the backend to remove the bidder from the auction named in the Start action. The response
 * goes to success and error handlers built with the same store and action.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.UnAssignUseAction
import redux.Store

class UnassignBidderCoroutine(
    private val effects: AppEffects,
    private val start: UnAssignUseAction.Start,
    private val store: Store<AppState>
) {
    suspend fun run() {
        val response = effects.removeBidderFromAuction(start.auctionId)

        response.withResult(
            UnassignBidderSuccessHandler(store, start),
            UnassignBidderErrorHandler(store, effects, start))
    }
}
