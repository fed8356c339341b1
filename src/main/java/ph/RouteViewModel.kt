/*
 * Each login call turns a link's tokens into an action on the auth store: a LoginWithParams start
 * action with an optional NavigateTo target, or an SSOLogin one for a bare refresh token. The
 * resulting status comes back through autoLoginProcessStatus.
 */
package ph

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.livedata.map
import app.base.BaseViewModel
import app.state.RegistrationState
import app.state2.AuthState
import app.store.MiddlewareStore
import com.rendarel.android.redux.actions.RegistrationAction
import com.rendarel.android.redux.actions.RegistrationAction.LoginWithParams
import com.rendarel.android.redux.actions.RegistrationAction.LoginWithParams.Start.NavigateTo

/** The deep-link router's view model: signs in with the tokens a link carries, through the auth store. */
class RouteViewModel(store: MiddlewareStore) : BaseViewModel<AuthState>(store) {

    val autoLoginProcessStatus: LiveData<RegistrationState.AutoLoginProcessStatus> =
        Transformations.distinctUntilChanged(liveState.map { it.registrationState.autoLoginProcessStatus })

    /** Forgets the outcome of an earlier link, so that only this link's result is observed. */
    fun prepare() = dispatch(RegistrationAction.InvalidateRegistrationState)

    fun loginWithTokens(accessToken: String, refreshToken: String?, expiresIn: Long) =
        dispatch(LoginWithParams.Start(accessToken, refreshToken ?: "", expiresIn, null))

    fun loginWithTokensForAuction(accessToken: String, refreshToken: String?, expiresIn: Long, auctionGuid: String) =
        dispatch(LoginWithParams.Start(accessToken, refreshToken ?: "", expiresIn, NavigateTo.Auction(auctionGuid)))

    fun loginWithRefreshToken(refreshToken: String) = dispatch(RegistrationAction.SSOLogin.Start(refreshToken))

    fun openInvoice(accessToken: String, refreshToken: String?, expiresIn: Long, invoiceGuid: String?) =
        dispatch(LoginWithParams.Start(accessToken, refreshToken ?: "", expiresIn, invoiceGuid?.let { NavigateTo.Invoice(it) }))
}
