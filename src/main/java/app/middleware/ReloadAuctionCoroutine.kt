/*
 * Reloads the current auction, the user and the user's bids one after another, and updates the
 * saved card flags from the user. It then either dispatches the combined success with its
 * follow-up actions, or sends the first error to handleError. Progress is shown at the start and
 * hidden on both paths.
 */
package app.middleware

import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.PuzzleAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.actions.hideProgressAction
import redux.Store

class ReloadAuctionCoroutine(
    private val store: Store<AppState>,
    private val start: MainAction.ReloadAuction.Start,
    private val effects: AppEffects
) {
    suspend fun run() {
        store.dispatch(MainAction.Progress(start.showProgress))

        val auctionId = store.state.mainState.auction?.id

        // With no current auction, neither the auction nor the bids are fetched, so the run always
        // takes the error path.
        val auctionResult = auctionId?.let { effects.getAuction(it) }
        val auction = auctionResult?.data

        val userResult = effects.getUser()
        val user = userResult.data
        user?.let {
            // The card flags are updated whenever the user loads, even if the auction or the bids
            // fail. A gatewayId of 1 counts toward the Stripe flag, and any other id counts toward
            // the non-Stripe flag.
            SessionPrefs.setHasCreditCard(it.creditCards?.isNotEmpty() ?: false)
            SessionPrefs.setHasCreditCardStripe((it.creditCards?.firstOrNull { card -> card.gatewayId == 1 } != null))
            SessionPrefs.setHasCreditCardNotStripe((it.creditCards?.firstOrNull { card -> card.gatewayId != 1 } != null))
        }

        val bidsResult = auctionId?.let { effects.getUserBids(it) }
        val bids = bidsResult?.data

        if (auction != null && bids != null && user != null) {
            store.dispatch(MainAction.ReloadAuction.Success(auction, bids, user))
            store.dispatch(TimerAction.Sync)
            store.dispatch(PuzzleAction.FindPuzzles)
            store.dispatch(FavoriteAction.Load.Start(auction.id))
        } else {
            // Errors are taken in the order auction, bids, user. For example, with no auction id
            // and no user error, the reported error is Throwable("Unknown").
            val error = auctionResult?.error ?: bidsResult?.error ?: userResult.error ?: Throwable("Unknown")
            effects.handleError(store, error, start)
        }

        store.dispatch(hideProgressAction)
    }
}
