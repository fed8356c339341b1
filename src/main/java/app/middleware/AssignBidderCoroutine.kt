/*
 * Assigns a bidder for an auction through AppEffects and reports the outcome to the Redux store. A
 * progress indicator is shown before the request and hidden after the result is handled. On
 * success, the Success action carries the paddle id, and an optional follow-up action from the
 * Start action is dispatched after it.
 */
package app.middleware

import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.showProgressAction
import com.rendarel.android.redux.actions.hideProgressAction
import redux.Store

/**
 * Coroutine handler for AssignAndPostAction.
 */
class AssignBidderCoroutine(
    private val store: Store<AppState>,
    private val appEffects: AppEffects,
    private val action: AuctionsAction.AssignAndPostAction.Start
) {
    suspend operator fun invoke() {
        store.dispatch(showProgressAction)

        val response = appEffects.assignBidder(action.auctionId)
        // On success, Success is dispatched before the follow-up action. On error, Error is
        // dispatched before the error and the original Start action go to handleError.
        response.withResult(
            success = { paddleInfo ->
                SessionPrefs.setPaddleId(paddleInfo.auctionId.toString())
                store.dispatch(AuctionsAction.AssignAndPostAction.Success(paddleInfo.paddleId.toString()))
                action.actionToPostAfterSuccess?.let { store.dispatch(it) }
            }, error = { err ->
                store.dispatch(AuctionsAction.AssignAndPostAction.Error(err))
                appEffects.handleError(store, err, action)
            }
        )

        // Runs after either callback, so the indicator is hidden on both outcomes; an exception
        // from the request or a callback skips it.
        store.dispatch(hideProgressAction)
    }
}
