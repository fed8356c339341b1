/*
 * Opens the donation details screen for the current auction, first refreshing the user's tokens
 * when checkSession returns true. Tokens from a successful refresh are written to SessionPrefs
 * before navigating, so the next screen reads the new values. A failed refresh goes to handleError
 * and does not navigate.
 */
package app.middleware

import app.state2.AppState
import app.util2.SessionPrefs
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NavigationAction
import redux.Store

/**
 * Coroutine handler for MainAction.Donate.
 */
class DonateCoroutine(
    private val store: Store<AppState>,
    private val appEffects: AppEffects,
    private val action: MainAction.Donate
) {
    suspend operator fun invoke() {
        val auction = store.state.mainState.auction

        // With no auction in mainState, the details screen still opens, but with an empty guid.
        val auctionGuid = auction?.auctionGuid ?: ""
        if (appEffects.checkSession()) {
            // The refresh uses the stored refresh token, which the success branch then replaces
            // with the new one.
            val response = appEffects.refreshUserToken(SessionPrefs.getRefreshToken())
            response.withResult(
                success = { credentials ->
                    SessionPrefs.setAuthorization(credentials.accessToken)
                    SessionPrefs.setRefreshToken(credentials.refreshToken)
                    SessionPrefs.setTokenExpiresIn(credentials.expiredIn)
                    store.dispatch(NavigationAction.DonateDetails(auctionGuid = auctionGuid))
                }, error = { err ->
                    appEffects.handleError(store, err, action)
                }
            )
        } else {
            store.dispatch(NavigationAction.DonateDetails(auctionGuid = auctionGuid))
        }
    }
}
