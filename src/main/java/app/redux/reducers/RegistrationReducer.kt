/*
 * Handles login and registration actions on AuthState, one private ActionReducer per action class.
 * Most of them rebuild the nested registrationState with copy, changing one status field and
 * keeping the rest, while progress and internetConnectivity write the top-level blockingProgress
 * and isInternetAvailable fields instead. The public reducer chains all of them with compose.
 * Because it works on AuthState, it is not among the AppState reducers that AppReducer combines.
 */
package app.redux.reducers

import app.state.RegistrationState
import app.state2.AuthState
import com.rendarel.android.redux.actions.InternetConnectivityAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.RegistrationAction.InvalidateRegistrationState
import com.rendarel.android.redux.actions.RegistrationAction.Login
import com.rendarel.android.redux.actions.RegistrationAction.LoginWithParams
import com.rendarel.android.redux.actions.RegistrationAction.RecogniseCountry
import com.rendarel.android.redux.actions.RegistrationAction.RequestLoginLink
import com.rendarel.android.redux.actions.RegistrationAction.RequestSmsCode
import com.rendarel.android.redux.actions.RegistrationAction.RequestSmsUserConsent
import com.rendarel.android.redux.actions.RegistrationAction.SSOLogin
import com.rendarel.android.redux.states.BannerInternetStatus
import redux.compose
import redux.ActionReducer

object RegistrationReducer {

    /**
     * Only the country code is taken from the recognised country; nothing else from the action's
     * country object is stored.
     */
    private val recogniseCountrySuccess: ActionReducer<AuthState, RecogniseCountry.Success> =
        ActionReducer(matchSubclasses = true, actionClass = RecogniseCountry.Success::class) { authState, action ->
            authState.copy(
                    registrationState = authState.registrationState.copy(countryCode = action.country.countryCode)
            )
        }

    /**
     * Clearing countryCode to null leaves every other registration status as it was, unlike
     * invalidateRegistrationState, which rebuilds the whole RegistrationState.
     */
    private val invalidateRecognisedCountry: ActionReducer<AuthState, RecogniseCountry.InvalidateRecognisedCountryCode> =
        ActionReducer(matchSubclasses = true, actionClass = RecogniseCountry.InvalidateRecognisedCountryCode::class) { authState, _ ->
            authState.copy(
                    registrationState = authState.registrationState.copy(countryCode = null)
            )
        }

    private val requestSmsCode: ActionReducer<AuthState, RequestSmsCode> =
        ActionReducer(matchSubclasses = true, actionClass = RequestSmsCode::class) { authState, action ->
            val prevState = authState.registrationState
            // The when has no else, so it must cover every RequestSmsCode subtype, and adding a
            // subtype stops compilation until a branch is added here. Each non-idle status carries
            // the action's taskId; for example, Start with taskId 7 stores Started(7), and a later
            // Success with taskId 7 replaces it with Succeeded(response, 7).
            val newState = when (action) {
                is RequestSmsCode.Start -> prevState.copy(requestSmsCodeStatus = RegistrationState.RequestSmsCodeStatus.Started(taskId = action.taskId))
                is RequestSmsCode.Success -> prevState.copy(requestSmsCodeStatus = RegistrationState.RequestSmsCodeStatus.Succeeded(response = action.response, taskId = action.taskId))
                is RequestSmsCode.Failed -> prevState.copy(requestSmsCodeStatus = RegistrationState.RequestSmsCodeStatus.Failed(errorMessage = action.errorMsg, taskId = action.taskId))
                is RequestSmsCode.InvalidateStatusState -> prevState.copy(requestSmsCodeStatus = RegistrationState.RequestSmsCodeStatus.Idle)
            }

            authState.copy(registrationState = newState)
        }

    private val requestSmsUserConsent: ActionReducer<AuthState, RequestSmsUserConsent> =
        ActionReducer(matchSubclasses = true, actionClass = RequestSmsUserConsent::class) { authState, action ->
            val prevState = authState.registrationState
            // Start sets Idle rather than a running state, so a pending consent request and one
            // that never began look the same to readers of requestSmsUserConsent.
            val newState = when (action) {
                is RequestSmsUserConsent.Start -> prevState.copy(requestSmsUserConsent = RegistrationState.RequestSmsUserConsent.Idle)
                is RequestSmsUserConsent.Success -> prevState.copy(requestSmsUserConsent = RegistrationState.RequestSmsUserConsent.Succeeded(code = action.code))
                is RequestSmsUserConsent.Failed -> prevState.copy(requestSmsUserConsent = RegistrationState.RequestSmsUserConsent.Failed(errorMessage = action.errorMsg))
            }

            authState.copy(registrationState = newState)
        }

    private val login: ActionReducer<AuthState, Login> =
        ActionReducer(matchSubclasses = true, actionClass = Login::class) { authState, action ->
            val prevState = authState.registrationState
            // There is no invalidate branch for login. Among these reducers, loginStatus is
            // otherwise changed only when invalidateRegistrationState rebuilds the whole
            // RegistrationState.
            val newState = when (action) {
                is Login.Start -> prevState.copy(loginStatus = RegistrationState.LoginStatus.Loading)
                is Login.Success -> prevState.copy(loginStatus = RegistrationState.LoginStatus.Succeeded)
                is Login.Failed -> prevState.copy(loginStatus = RegistrationState.LoginStatus.Failed(errorMessage = action.errorMsg))
            }

            authState.copy(registrationState = newState)
        }

    private val ssoLogin: ActionReducer<AuthState, SSOLogin> =
        ActionReducer(matchSubclasses = true, actionClass = SSOLogin::class) { authState, action ->
            val prevState = authState.registrationState
            // SSOLogin and LoginWithParams both write autoLoginProcessStatus, so whichever of them
            // is dispatched last decides its value. SSO success always records auctionKey as
            // null.
            val newState = when (action) {
                is SSOLogin.Start -> prevState.copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Running)
                is SSOLogin.Success -> prevState.copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Succeeded(auctionKey = null))
                is SSOLogin.Failure -> prevState.copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Failed)
            }

            authState.copy(registrationState = newState)
        }

    private val requestLoginLink: ActionReducer<AuthState, RequestLoginLink> =
        ActionReducer(matchSubclasses = true, actionClass = RequestLoginLink::class) { authState, action ->
            val prevState = authState.registrationState
            // This writes autoLoginStatus, a different field from the autoLoginProcessStatus used
            // by ssoLogin and loginWithParams. InvalidateStatusState returns it to Idle without
            // touching the other statuses.
            val newState = when (action) {
                is RequestLoginLink.Start -> prevState.copy(autoLoginStatus = RegistrationState.AutoLoginStatus.Loading)
                is RequestLoginLink.Success -> prevState.copy(autoLoginStatus = RegistrationState.AutoLoginStatus.Succeeded)
                is RequestLoginLink.Failed -> prevState.copy(autoLoginStatus = RegistrationState.AutoLoginStatus.Failed(errorMessage = action.errorMsg))
                is RequestLoginLink.InvalidateStatusState -> prevState.copy(autoLoginStatus = RegistrationState.AutoLoginStatus.Idle)
            }

            authState.copy(registrationState = newState)
        }

    /**
     * blockingProgress lives on AuthState itself, not inside registrationState, so
     * invalidateRegistrationState leaves it as it is.
     */
    private val progress: ActionReducer<AuthState, MainAction.Progress> =
        ActionReducer(matchSubclasses = true, actionClass = MainAction.Progress::class) { authState, action ->
            authState.copy(blockingProgress = action.progressVisibility)
        }

    private val internetConnectivity: ActionReducer<AuthState, InternetConnectivityAction.Update> =
        ActionReducer(matchSubclasses = true, actionClass = InternetConnectivityAction.Update::class) { authState, action ->
        val isInternetAvailable = action.status == BannerInternetStatus.CONNECTED
        // Like blockingProgress, isInternetAvailable sits outside registrationState and survives a
        // registration reset.
        authState.copy(isInternetAvailable = isInternetAvailable)
    }

    private val loginWithParams: ActionReducer<AuthState, LoginWithParams> =
        ActionReducer(matchSubclasses = true, actionClass = LoginWithParams::class) { authState, action ->
            val prevState = authState.registrationState
            // Success passes the action's auctionKey on as the status auctionKey. Failed stores no error
            // message, unlike the other failure branches in this object.
            val newState = when (action) {
                is LoginWithParams.Start -> prevState.copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Running)
                is LoginWithParams.Success -> prevState
                        .copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Succeeded(auctionKey = action.auctionKey))
                is LoginWithParams.Failed -> prevState
                        .copy(autoLoginProcessStatus = RegistrationState.AutoLoginProcessStatus.Failed)
            }

            authState.copy(registrationState = newState)
        }

    /** Back to the starting state, so a status that was used is not seen again. */
    private val invalidateRegistrationState: ActionReducer<AuthState, InvalidateRegistrationState> =
        ActionReducer(matchSubclasses = false, actionClass = InvalidateRegistrationState::class) { authState, _ ->
            authState.copy(registrationState = RegistrationState())
        }

    /**
     * All eleven private reducers defined above are chained here. Since they are private, none
     * takes effect unless it is added to this chain. invalidateRegistrationState, last in the
     * chain, is the only one built with matchSubclasses = false.
     */
    val reducer = recogniseCountrySuccess
            .compose(invalidateRecognisedCountry)
            .compose(requestSmsCode)
            .compose(requestSmsUserConsent)
            .compose(login)
            .compose(progress)
            .compose(internetConnectivity)
            .compose(requestLoginLink)
            .compose(loginWithParams)
            .compose(ssoLogin)
            .compose(invalidateRegistrationState)
}
