/*
 * Runs the asynchronous side of the registration and login flow: each handler reacts to one Start
 * action from the registration action family, calls the repository inside a coroutine, and answers
 * by dispatching Success or Failed actions. Every handler passes the Start action on with
 * next(action) before any work, so downstream handlers see it first. Most handlers bracket their
 * network work with showProgressAction and hideProgressAction. The login handlers also write
 * tokens and user data into SessionPrefs. The parameter login then routes the user by starting
 * MainActivity or RegisterActivity and closing the routes screen.
 */
package app.middleware

import app.state2.AuthState
import app.uri.AppUris
import app.util.FeatureFlags
import app.util.ResourceUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.redux.actions.RegistrationAction.Login
import com.rendarel.android.redux.actions.RegistrationAction.LoginWithParams
import com.rendarel.android.redux.actions.RegistrationAction.LoginWithParams.Start.NavigateTo
import com.rendarel.android.redux.actions.RegistrationAction.RecogniseCountry
import com.rendarel.android.redux.actions.RegistrationAction.RequestLoginLink
import com.rendarel.android.redux.actions.RegistrationAction.RequestSmsCode
import com.rendarel.android.redux.actions.RegistrationAction.RequestSmsUserConsent
import com.rendarel.android.redux.actions.RegistrationAction.SSOLogin
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import com.rendarel.android.screens.activities.route.RendarelRoutesActivity
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.activities.register.RegisterActivity
import kotlinx.coroutines.launch
import redux.ActionHandler

/**
 * The class implements RegisterRepository by delegating to registerRepository, so unqualified
 * calls such as recogniseMyCountryByIp, requestSmsCodeToLogin, getUser and getAuctions inside the
 * handlers go to that instance. The explicit registerRepository.refreshTokens call in
 * ssoLoginMiddleware reaches the same object.
 */
class RegistrationMiddleware(
    private val activityWatcher: ActivityWatcher,
    private val registerRepository: RegisterRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AuthState>(appExecutors),
    RegisterRepository by registerRepository {

    /**
     * Lists the seven handlers this middleware contributes; a handler that exists as a property
     * but is left out of this list is never registered.
     */
    override fun reducers(): List<ActionHandler<AuthState, *>> = listOf(
        recogniseCountryMiddleware,
        requestSmsCodeMiddleware,
        loginMiddleware,
        requestLoginLinkMiddleware,
        loginWithParamsMiddleware,
        requestSmsUserConsentMiddleware,
        ssoLoginMiddleware
    )

    /**
     * Asks the repository for the country matching the device IP and dispatches Success with it.
     * Only a success callback is passed to withResult, so no Failed action is dispatched from
     * here.
     */
    val recogniseCountryMiddleware =
        ActionHandler<AuthState, RecogniseCountry.Start>(false, RecogniseCountry.Start::class) { store, action, next ->
            next(action)

            // The lookup runs in a coroutine, so the handler returns right after forwarding the
            // action and the result arrives later as a separate dispatch.
            launch {
                recogniseMyCountryByIp()
                    .withResult({ country ->
                        store.dispatch(RecogniseCountry.Success(country))
                    })
            }
        }

    /**
     * Sends every registration field from the action, including the recaptcha token, error and
     * key, to request an SMS login code. It reports back with the action's taskId, so the receiver
     * can match each answer to its request.
     */
    val requestSmsCodeMiddleware =
        ActionHandler<AuthState, RequestSmsCode.Start>(false, RequestSmsCode.Start::class) { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)
                requestSmsCodeToLogin(
                    firstName = action.firstName,
                    lastName = action.lastName,
                    phoneNumber = action.phoneNumber,
                    countryCode = action.countryCode,
                    email = action.email,
                    shippingAddress = action.shippingAddress,
                    apt = action.apt,
                    guestGuid = action.guestGuid,
                    auctionGuid = action.auctionGuid,
                    recaptchaToken = action.recaptchaToken,
                    recaptchaError = action.recaptchaError,
                    recaptchaKey = action.recaptchaKey
                ).withResult({ requestSmsCodeResponse ->
                    store.dispatch(hideProgressAction)
                    // A response can arrive without an exception and still carry isSuccess false.
                    // That case becomes Failed with the server's errorMessage rather than Success.
                    if (requestSmsCodeResponse.isSuccess) {
                        store.dispatch(RequestSmsCode.Success(requestSmsCodeResponse, action.taskId))
                    } else {
                        store.dispatch(
                            RequestSmsCode.Failed(
                                requestSmsCodeResponse.errorMessage,
                                action.taskId
                            )
                        )
                    }
                }, { e ->
                    store.dispatch(hideProgressAction)
                    // If a thrown error has no message, the localized unknown_error string is
                    // used, so Failed always carries some text.
                    val errorMessage = e.message ?: ResourceUtils.getString2(R.string.unknown_error)
                    store.dispatch(RequestSmsCode.Failed(errorMessage, action.taskId))
                })
            }
        }


    /**
     * Starts the Play services SMS User Consent flow for the fragment in the action. If the
     * fragment is no longer attached and has no context, nothing is started and nothing is
     * dispatched.
     */
    val requestSmsUserConsentMiddleware =
        ActionHandler<AuthState, RequestSmsUserConsent.Start>(false, RequestSmsUserConsent.Start::class) { store, action, next ->
            next(action)
            launch {
                val context = action.fragment.context
                if (context != null) {
                    val client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context)
                    // Passing null as the sender means the consent prompt is not limited to one
                    // sending phone number.
                    client.startSmsUserConsent(null)
                }
            }
        }

    /**
     * Logs in from a refresh token. The token pair is refreshed first, and the user profile is
     * loaded only after the new tokens have been stored.
     */
    val ssoLoginMiddleware =
        ActionHandler<AuthState, SSOLogin.Start>(false, SSOLogin.Start::class) { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)
                registerRepository.refreshTokens(action.refreshToken)
                    .withResult({
                        // The refreshed access token, expiry and refresh token are saved before
                        // getUser runs in the nested coroutine below.
                        SessionPrefs.setAuthorization(it.accessToken)
                        SessionPrefs.setTokenExpiresIn(it.expiredIn)
                        SessionPrefs.setRefreshToken(it.refreshToken)

                        launch {
                            getUser()
                                .withResult({ user ->
                                    SessionPrefs.setIdentity(user.id)
                                    // Here the stored user name is the profile email, whereas
                                    // loginMiddleware stores the username returned by the login
                                    // response.
                                    SessionPrefs.setUserName(user.email)
                                    SessionPrefs.saveUser(user.toNetworkUser())
                                    SessionPrefs.setHasCreditCard(user.hasCreditCard)
                                    // When the tutorial-skip flag is on, the tutorial is marked as
                                    // shown so it will not be presented after this login.
                                    if (FeatureFlags.isTutorialSkipEnabled()) {
                                        SessionPrefs.setTutorialDisplayed(true)
                                    }
                                    store.dispatch(hideProgressAction)
                                    store.dispatch(SSOLogin.Success)
                                }, { e ->
                                    store.dispatch(hideProgressAction)
                                    // Both failure paths end in SSOLogin.Failure with the
                                    // exception message or a fixed English fallback. The tokens
                                    // already saved at the refresh step are left in SessionPrefs.
                                    store.dispatch(SSOLogin.Failure(e.message ?: "Unknown error"))
                                })
                        }

                    }, { e ->
                        store.dispatch(hideProgressAction)
                        store.dispatch(SSOLogin.Failure(e.message ?: "Unknown error"))
                    })
            }
        }

    /**
     * Logs in with username, SMS code and password. On success it stores the session, then loads
     * the full user before reporting Login.Success with both the login response and the user.
     */
    val loginMiddleware =
        ActionHandler<AuthState, Login.Start>(false, Login.Start::class) { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)
                loginBySmsCode(action.username, action.smsCode, action.password)
                    .withResult({ loginResponse ->
                        if (loginResponse.isSuccess) {
                            // Token, refresh token, expiry, user name and identity are all
                            // persisted before the profile request, so the session is in place
                            // when getUser runs.
                            SessionPrefs.setAuthorization(loginResponse.token)
                            SessionPrefs.setRefreshToken(loginResponse.refreshToken)
                            SessionPrefs.setTokenExpiresIn(loginResponse.expiresIn)
                            SessionPrefs.setUserName(loginResponse.username)
                            SessionPrefs.setIdentity(loginResponse.identity)
                            launch {
                                getUser()
                                    .withResult({ user ->
                                        SessionPrefs.saveUser(user.toNetworkUser())
                                        SessionPrefs.setHasCreditCard(user.hasCreditCard)
                                        store.dispatch(hideProgressAction)
                                        store.dispatch(Login.Success(loginResponse, user))
                                    }, { e ->
                                        store.dispatch(hideProgressAction)
                                        val errorMessage =
                                            e.message ?: ResourceUtils.getString2(R.string.unknown_error)
                                        store.dispatch(Login.Failed(errorMessage))
                                        // If the profile cannot be loaded after a successful
                                        // login, the tokens written above are wiped, so a failed
                                        // login does not leave a partial session behind.
                                        SessionPrefs.clearSession()
                                    })
                            }
                        } else {
                            store.dispatch(hideProgressAction)
                            // A response that reports failure without throwing hides progress and
                            // fails with the response's own error message; nothing is written to
                            // SessionPrefs on this path.
                            store.dispatch(Login.Failed(loginResponse.getErrorMessage()))
                        }
                    }, { e ->
                        store.dispatch(hideProgressAction)
                        val errorMessage = e.message ?: ResourceUtils.getString2(R.string.unknown_error)
                        store.dispatch(Login.Failed(errorMessage))
                    })
            }
        }

    /**
     * Requests an automatic login link for the given user GUID. Unlike the other handlers, it
     * hides progress after the result action has been dispatched.
     */
    val requestLoginLinkMiddleware =
        ActionHandler<AuthState, RequestLoginLink.Start>(false, RequestLoginLink.Start::class) { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)
                requestAutoLoginLink(action.userGuid)
                    .withResult({ response ->
                        if (response.isSuccess) {
                            store.dispatch(RequestLoginLink.Success(response))
                        } else {
                            // An empty server message is treated as missing. For example,
                            // errorMessage "" falls back to the localized send_login_link_failed
                            // text, while "Too many requests" is passed through unchanged.
                            val errorMessage = response.errorMessage.takeIf { it.isNotEmpty() }
                                ?: ResourceUtils.getString2(R.string.send_login_link_failed)
                            store.dispatch(RequestLoginLink.Failed(errorMessage))
                        }
                        store.dispatch(hideProgressAction)
                    }, { e ->
                        val errorMessage = e.message ?: ResourceUtils.getString2(R.string.send_login_link_failed)
                        store.dispatch(RequestLoginLink.Failed(errorMessage))
                        store.dispatch(hideProgressAction)
                    })
            }
        }

    /**
     * Logs in from tokens supplied in the action, then chooses where to go from action.navigateTo:
     * an auction, an invoice, or the main screen. On profile failure the session is cleared and
     * the user is sent to RegisterActivity.
     */
    val loginWithParamsMiddleware =
        ActionHandler<AuthState, LoginWithParams.Start>(false, LoginWithParams.Start::class) { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)

                // The session is cleared before the three token values are stored, so those writes
                // are kept and any earlier session data is dropped.
                SessionPrefs.clearSession()
                SessionPrefs.setAuthorization(action.accessToken)
                SessionPrefs.setRefreshToken(action.refreshToken)
                SessionPrefs.setTokenExpiresIn(action.tokenExpiresIn)

                // If this profile request fails, none of the navigation branches below run; only
                // the failure callback handles routing.
                getUser()
                    .withResult({ user ->
                        SessionPrefs.saveUser(user.toNetworkUser())
                        SessionPrefs.setHasCreditCard(user.hasCreditCard)
                        SessionPrefs.setIdentity(user.id)
                        SessionPrefs.setUserGuid(user.usersGuid)
                        var auctionKey: String? = null
                        // Each branch hides progress itself, because in the auction branch this
                        // only happens after further nested requests have finished.
                        when (val navTo = action.navigateTo) {
                            is NavigateTo.Auction -> {
                                launch {
                                    getAuctions()
                                        .withResult({ auctionList ->
                                            val auction = auctionList.firstOrNull {
                                                it.auctionGuid == navTo.auctionGuid
                                            }
                                            auction?.let { found ->
                                                launch {
                                                    // The auction is fetched again by its numeric id,
                                                    // and that response supplies the key used to build
                                                    // the deep link.
                                                    getAuction(found.id)
                                                        .withResult({ auc ->
                                                            auctionKey = auc.key
                                                            store.dispatch(hideProgressAction)
                                                            activityWatcher.getCurrentActivity()
                                                                ?.let { activity ->
                                                                    val uri = AppUris.buildAuctionUri(auc.key ?: "", hasIntentToBid = false)
                                                                    // The auction URI is published before MainActivity
                                                                    // starts, so the main screen can pick it up once it
                                                                    // opens.
                                                                    AppUris.publish(uri)
                                                                    MainActivity.start(activity)
                                                                    finishRoutesActivity()
                                                                }
                                                        }, {
                                                            // If the auction detail fails, the user still
                                                            // reaches the main screen, just without the auction
                                                            // link.
                                                            store.dispatch(hideProgressAction)
                                                            activityWatcher.getCurrentActivity()?.let { activity ->
                                                                MainActivity.start(activity)
                                                                finishRoutesActivity()
                                                            }
                                                        })
                                                }
                                            } ?: run {
                                                // This run block covers the case where no auction in
                                                // the list has the requested GUID.
                                                store.dispatch(hideProgressAction)
                                                activityWatcher.getCurrentActivity()?.let { activity ->
                                                    MainActivity.start(activity)
                                                    finishRoutesActivity()
                                                }
                                            }
                                        }, {
                                            // Failure to load the auction list also falls back to
                                            // the main screen.
                                            store.dispatch(hideProgressAction)
                                            activityWatcher.getCurrentActivity()?.let { activity ->
                                                MainActivity.start(activity)
                                                finishRoutesActivity()
                                            }
                                        })
                                }
                            }
                            is NavigateTo.Invoice -> {
                                // The invoice branch needs no extra request: it publishes an
                                // invoice URI built from invoiceGuid and opens the main screen
                                // directly.
                                store.dispatch(hideProgressAction)
                                activityWatcher.getCurrentActivity()?.let { activity ->
                                    val uri = AppUris.buildInvoiceUri(navTo.invoiceGuid)
                                    AppUris.publish(uri)
                                    MainActivity.start(activity)
                                    finishRoutesActivity()
                                }
                            }
                            else -> {
                                // Any other navigateTo value simply opens the main screen.
                                store.dispatch(hideProgressAction)
                                activityWatcher.getCurrentActivity()?.let { activity ->
                                    MainActivity.start(activity)
                                    finishRoutesActivity()
                                }
                            }
                        }
                        store.dispatch(LoginWithParams.Success(auctionKey))
                    }, {
                        // On profile failure the freshly stored tokens are cleared, Failed is
                        // dispatched, and the user is sent to RegisterActivity instead of
                        // MainActivity.
                        SessionPrefs.clearSession()
                        store.dispatch(LoginWithParams.Failed)
                        store.dispatch(hideProgressAction)
                        // Navigation happens only if the watcher reports a current activity; with
                        // none, the state is updated but no screen is started.
                        activityWatcher.getCurrentActivity()?.let { activity ->
                            RegisterActivity.start(activity)
                            finishRoutesActivity()
                        }
                    })
            }
        }

    /**
     * Closes RendarelRoutesActivity if it is still open. If it is not found, nothing happens.
     */
    private fun finishRoutesActivity() {
        // This is called right after each navigation start in loginWithParamsMiddleware, so the
        // routes screen is closed once the next screen has been launched.
        val routesActivity = activityWatcher.findActivity(RendarelRoutesActivity::class)
        routesActivity?.finish()
    }
}
