/*
 * Loads the auction list, merges per-user data from the user's own events into it and dispatches
 * the result. The events request runs first and the auctions request second. Only the auctions
 * response decides between success and error; if myEvents.data is null, every auction is kept as
 * returned.
 */
package app.middleware

import app.state2.AppState
import app.util.ErrorParser.isUnauthorized
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.FilesActions
import app.util.FeatureFlags
import redux.Store

/**
 * Coroutine handler for Load.List.Start action.
 */
class LoadAuctionsCoroutine(
    private val store: Store<AppState>,
    private val appEffects: AppEffects,
    private val action: AuctionsAction.Load.List.Start
) {
    suspend operator fun invoke() {
        val myEvents = appEffects.getMyEvents()
        val response = appEffects.getAuctions()

        response.withResult(
            success = { auctions ->
                // Take the paddle number and bid purchase count from the matching event of the user
                val liveAuctions = auctions.map { currentAuction ->
                    val auction = myEvents.data?.firstOrNull { it.id == currentAuction.id }
                    if (auction != null) {
                        currentAuction.copy(
                            currentPaddleNumber = auction.currentPaddleNumber,
                            userBidPurchasesCount = auction.userBidPurchasesCount
                        )
                    } else {
                        currentAuction
                    }
                }
                store.dispatch(AuctionsAction.Load.List.Success(liveAuctions))
                if (store.state.tutorialsState.isEmpty() && !FeatureFlags.isGeneticsSaleEnabled()) {
                    store.dispatch(FilesActions.Tutorials.StartLoad)
                }
            }, error = { err ->
                if (!err.isUnauthorized()) {
                    store.dispatch(AuctionsAction.Load.List.Error(err))
                    appEffects.handleError(store, err, action)
                }
            }
        )
    }
}
