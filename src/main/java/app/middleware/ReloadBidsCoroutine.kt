/*
 * Fetches the user's bids for the current auction and passes the response to the success and error
 * handlers. Does nothing when no auction is loaded.
 */
package app.middleware

import app.state2.AppState
import redux.Store

class ReloadBidsCoroutine(private val store: Store<AppState>, private val effects: AppEffects) {
    suspend fun run() {
        val auction = store.state.mainState.auction ?: return

        val responseWrapper = effects.getUserBids(auction.id)
        responseWrapper.withResult(
            ReloadBidsSuccessHandler(store),
            ReloadBidsErrorHandler(store))
    }
}
