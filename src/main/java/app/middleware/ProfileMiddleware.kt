package app.middleware

import android.view.Gravity
import android.widget.Toast
import app.state2.AppState
import app.util.ResourceUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.data.models.DeviceStatus
import com.rendarel.android.data.network.api_services.UserApi.UpdateUserModel
import com.rendarel.android.data.network.api_services.UserApi.UserParam
import com.rendarel.android.data.services.SocketService
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.PaymentAction
import com.rendarel.android.redux.actions.ProfileAction
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.screens.activities.StartActivity
import com.rendarel.android.screens.main.MainActivity
import com.twilio.verify.TwilioVerify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParameterList
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import redux.Store
import redux.ActionHandler

/**
 * Redux middleware for profile and account actions. Each handler reacts to one Start or Logout
 * action, calls the credit card, user or token repository that the class implements by delegation,
 * and dispatches the matching Success, Failed, toast or progress actions back into the store.
 */
class ProfileMiddleware(
    watcher: ActivityWatcher,
    ccRepository: CCRepository,
    userRepository: UserRepository,
    twilioRepository: LanlaLioTokenRepository,
    appExecutors: AppExecutors,
) : BaseMiddleware<AppState>(appExecutors),
    CCRepository by ccRepository,
    UserRepository by userRepository,
    LanlaLioTokenRepository by twilioRepository,
    KoinComponent {

    /**
     * Read once, at construction. showToast always uses this activity, even if another activity is
     * current later, and shows nothing when it was null.
     */
    private val context = watcher.getCurrentActivity()

    /**
     * `by inject` resolves lazily, so the parameter lambda reads the current activity only on
     * first access, not at construction.
     */
    private val twilioVerify: TwilioVerify by inject {
        ParameterList(watcher.getCurrentActivity())
    }

    /**
     * Passes Start on first so reducers can react to it before the request ends, then loads the
     * user.
     */
    private val initializeStateAction =
        ActionHandler<AppState, ProfileAction.InitializeState.Start>(
            false, ProfileAction.InitializeState.Start::class
        ) { store, action, next ->
            next(action)
            // The request runs in a coroutine, so the handler returns to the dispatcher at once,
            // before the result arrives.
            launch {
                getUser().withResult({
                    store.dispatch(ProfileAction.InitializeState.Success(it))
                    // A value of -1 means no card has been used yet. Only then is the first stored
                    // card registered. With cards [A, B], RegisterCardUsage(A.id) is sent. With an
                    // empty list, size is 0 and the step is skipped. With a null list, `null != 0`
                    // is true, but `?.get(0)` yields null and nothing is dispatched.
                    if (store.state.profileState.lastUsedCreditCard == -1) {
                        if (it.creditCards?.size != 0) {
                            it.creditCards?.get(0)?.let { cc ->
                                store.dispatch(PaymentAction.RegisterCardUsage(cc.id))
                            }
                        }
                    }
                }, {
                    // handleError runs first, then Failed carries the message, or "Unknown error"
                    // when the throwable has none.
                    handleError(store, it, action)
                    store.dispatch(ProfileAction.InitializeState.Failed(
                        it.message ?: "Unknown error"
                    ))
                })
            }
        }

    private val deleteCreditCardAction =
        ActionHandler<AppState, ProfileAction.Delete.CreditCard.Start>(
            false, ProfileAction.Delete.CreditCard.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                // Progress stays on for the whole call. It is switched off below, after withResult
                // returns, on both the success and error paths.
                store.dispatch(MainAction.Progress(true))
                // Success carries whatever removeCC returns. The toast is shown only on success.
                removeCC(action.creditCard).withResult({
                    store.dispatch(ProfileAction.Delete.CreditCard.Success(it))
                    showToast(R.string.cc_deleted)
                }, {
                    handleError(store, it, action)
                })
                store.dispatch(MainAction.Progress(false))
            }
        }

    private val submitUserDataAction =
        ActionHandler<AppState, ProfileAction.Update.SubmitNewUserData.Start>(
            false, ProfileAction.Update.SubmitNewUserData.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                store.dispatch(MainAction.Progress(true))
                // Any parameter missing from the map is sent as an empty string. For example, a
                // map with only FIRST_NAME = "Ann" gives a model whose firstName is "Ann" and
                // whose other text fields are "". `components` is read from the action through
                // `with(action)`.
                val params = action.paramsToUpdate
                with(action) {
                    val model = UpdateUserModel(
                        firstName = params[UserParam.FIRST_NAME] ?: "",
                        lastName = params[UserParam.LAST_NAME] ?: "",
                        email = params[UserParam.EMAIL] ?: "",
                        userCellPhone = params[UserParam.CELL_PHONE] ?: "",
                        alias = params[UserParam.USER_ALIAS] ?: "",
                        countryCode = params[UserParam.COUNTRY_CODE] ?: "",
                        shippingAddress = params[UserParam.SHIPPING_ADDRESS] ?: "",
                        userAddressStreet2 = params[UserParam.APT] ?: "",
                        addressComponents = components
                    )
                    updateUser(model).withResult({
                        // Address candidates are cleared before Success, so reducers handling
                        // Success no longer see them.
                        store.dispatch(ProfileAction.UserChangedProperty.RemoveAllCandidates)
                        store.dispatch(ProfileAction.UserChangedProperty.RemoveAddressCandidateForSubmit)
                        store.dispatch(ProfileAction.Update.SubmitNewUserData.Success(it))
                        showToast(R.string.profile_updated)
                    }, {
                        handleError(store, it, action)
                        // The fallback text comes from resources, unlike the initialize handler,
                        // which uses a literal.
                        store.dispatch(ProfileAction.Update.SubmitNewUserData.Failed(
                            it.message ?: ResourceUtils.getString2(R.string.unknown_error)
                        ))
                    })
                }
                store.dispatch(MainAction.Progress(false))
            }
        }

    /**
     * Logout is never passed to next. The session is cleared once the backend confirms the
     * device was removed, or at once when no device is stored.
     */
    private val logoutAction =
        ActionHandler<AppState, UserAction.Logout>(false, UserAction.Logout::class) { store, action, _ ->
            launch {
                if (store.tryUnregisterDevice(action)) {
                    clearSession(watcher)
                }
            }
        }

    private val shippingAddressAction =
        ActionHandler<AppState, ProfileAction.Update.ShippingAddress.Start>(
            false, ProfileAction.Update.ShippingAddress.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                store.dispatch(MainAction.Progress(true))
                // The model is built from the user currently held in state. Only the shipping
                // address, apartment and address components come from the action, and null user
                // fields are sent as empty strings.
                val user = store.state.profileState.user
                val map = HashMap<UserParam, String?>()
                with(user) {
                    val model = UpdateUserModel(
                        firstName = firstName.orEmpty(),
                        lastName = lastName.orEmpty(),
                        email = email.orEmpty(),
                        userCellPhone = userCellPhone.orEmpty(),
                        alias = alias.orEmpty(),
                        countryCode = countryCode.orEmpty(),
                        shippingAddress = action.address,
                        userAddressStreet2 = action.apt,
                        addressComponents = action.prediction
                    )
                    map += UserParam.SHIPPING_ADDRESS to action.address
                    map += UserParam.FIRST_NAME to (firstName ?: "")
                    map += UserParam.LAST_NAME to (lastName ?: "")
                    map += UserParam.EMAIL to (email ?: "")
                    map += UserParam.CELL_PHONE to (userCellPhone ?: "")
                    map += UserParam.USER_ALIAS to (alias ?: "")
                    map += UserParam.COUNTRY_CODE to (countryCode ?: "")
                    updateUser(model).withResult({
                        // On success no toast is shown, unlike the full profile submit.
                        store.dispatch(ProfileAction.Update.ShippingAddress.Success(it))
                    }, {
                        handleError(store, it, action)
                        store.dispatch(ProfileAction.Update.ShippingAddress.Failed(
                            it.message ?: ResourceUtils.getString2(R.string.unknown_error)
                        ))
                    })
                }
                store.dispatch(MainAction.Progress(false))
            }
        }

    /**
     * A successful load chains UserAuctions.Start, so auctions are fetched only after
     * organizations arrive. An error stops the chain.
     */
    private val userOrganizationsAction =
        ActionHandler<AppState, ProfileAction.UserData.UserOrganizations.Start>(
            false, ProfileAction.UserData.UserOrganizations.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                getUserOrganizations().withResult({
                    store.dispatch(ProfileAction.UserData.UserOrganizations.Success(it))
                    store.dispatch(ProfileAction.UserData.UserAuctions.Start)
                }, {
                    handleError(store, it, action)
                })
            }
        }

    private val userAuctionsAction =
        ActionHandler<AppState, ProfileAction.UserData.UserAuctions.Start>(
            false, ProfileAction.UserData.UserAuctions.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                // Failures go only to handleError. No Failed action exists for this request.
                getUserAuctions().withResult({
                    store.dispatch(ProfileAction.UserData.UserAuctions.Success(it))
                }, {
                    handleError(store, it, action)
                })
            }
        }

    private val deleteOrganizationAction =
        ActionHandler<AppState, ProfileAction.Delete.Organization.Start>(
            false, ProfileAction.Delete.Organization.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                removeUserFromOrg(action.orgKey).withResult({
                    // The response is a JSON object whose integer "success" field decides the
                    // branch. When it is 0, the "message" of the first element of the "data" array
                    // is shown as a toast. Any other value removes the organization by its key.
                    if (it["success"].asInt == 0) {
                        store.dispatch(DialogAction.ShowToast(it.getAsJsonArray("data").get(0).asJsonObject["message"].asString))
                    } else {
                        store.dispatch(ProfileAction.Delete.Organization.Success(action.orgKey))
                    }
                }, {
                    handleError(store, it, action)
                })
            }
        }

    private val deleteAccountAction =
        ActionHandler<AppState, ProfileAction.Delete.Account.Start>(
            false, ProfileAction.Delete.Account.Start::class
        ) { store, action, next ->
            next(action)
            launch {
                removeUserAccount().withResult({
                    // This uses the same success and data layout as organization removal.
                    if (it["success"].asInt == 0) {
                        store.dispatch(DialogAction.ShowToast(it.getAsJsonArray("data").get(0).asJsonObject["message"].asString))
                    } else {
                        store.dispatch(DialogAction.ShowToast(ResourceUtils.getString2(R.string.account_deleted)))
                        // Dispatching Logout sends the flow through logoutAction, which
                        // unregisters the device and then clears the session.
                        store.dispatch(UserAction.Logout)
                    }
                }, {
                    handleError(store, it, action)
                })
            }
        }

    /**
     * These are the handlers the base middleware works with. Each one is bound to the single
     * action class it was built with.
     */
    override fun reducers() = listOf(
        initializeStateAction,
        deleteCreditCardAction,
        submitUserDataAction,
        logoutAction,
        shippingAddressAction,
        userOrganizationsAction,
        userAuctionsAction,
        deleteOrganizationAction,
        deleteAccountAction,
    )

    // Returns true when the backend reports the device as removed, or when none is stored.
    private suspend fun Store<AppState>.tryUnregisterDevice(action: UserAction.Logout): Boolean {
        // This stays false if the error callback runs or the status is anything but REMOVED. In
        // that case the caller keeps the session.
        var removed = false
        // With no stored device there is nothing to remove, so logout goes on.
        val id = state.alertsState.currentDevice ?: return true
        // The removal id is the `id` field of the stored device. The callback's assignment is read
        // only after withResult returns.
        unregisterDeviceFromPush(id.id).withResult({
            removed = it.status == DeviceStatus.REMOVED
        }, {
            // The qualified `this` passes the receiver store to handleError.
            handleError(this@tryUnregisterDevice, it, action)
        })
        return removed
    }

    private fun clearSession(watcher: ActivityWatcher) {
        // Runs on the main dispatcher, because it finishes and starts activities.
        launch(Dispatchers.Main) {
            // The stored device id and push flag are reset before the rest of the session is
            // cleared.
            SessionPrefs.setDeviceId(-1)
            SessionPrefs.setPushEnabled(false)
            SessionPrefs.clearSession()
            (watcher.findActivityByClass(MainActivity::class.java))?.run {
                SocketService.stop(this)
                finish()
                StartActivity.start(this)
            }
        }
    }

    fun showToast(msg: Int) {
        // Each call creates a new main-thread scope that is not tied to the middleware. The toast
        // is centered on screen.
        CoroutineScope(Dispatchers.Main).launch {
            context?.let {
                val toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }
}
