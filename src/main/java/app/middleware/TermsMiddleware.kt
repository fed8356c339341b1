/*
 * Loads the terms and conditions when a TermsConditionsAction.Load is dispatched, and stores them
 * as precomputed styled text. The action is passed on first. A coroutine then fetches the terms
 * through loadTerms, which forwards to the injected UserRepository. The HTML is parsed into a
 * span, laid out with the text parameters carried by the action, and dispatched as Success, while
 * a failed result goes to handleError. The class implements UserRepository by forwarding every
 * method to repository, but the handler here uses only loadTerms.
 */
package app.middleware

import android.text.Html
import androidx.core.text.PrecomputedTextCompat
import com.google.gson.JsonObject
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.Result
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.models.NotificationServiceType
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.models.remote.TheApp
import com.rendarel.android.data.network.api_services.UserApi
import com.rendarel.android.redux.actions.TermsConditionsAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import redux.ActionHandler
import kotlinx.coroutines.launch
import app.state2.AppState

class TermsMiddleware(
    val repository: UserRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), UserRepository {

    private val loadTermsMiddleware: ActionHandler<AppState, TermsConditionsAction.Load> =
        ActionHandler(false, TermsConditionsAction.Load::class) { store, load, next ->

        next(load)

        launch {

            // The progress indicator is shown only while state holds no terms text, so a reload
            // over existing terms runs without it.
            if (store.state.termsState.termsString.isEmpty()) {
                store.dispatch(showProgressAction)
            }

            val result = loadTerms()
            val data = result.data
            // Success depends only on data being non-null, and the error field is read only when
            // data is null.
            if (data != null) {
                val span = Html.fromHtml(data)
                val params = load.precomputedTextParams
                // The text is measured and laid out here, before display, with params taken from
                // the Load action so they can match the view that will show it.
                val precomputedText = PrecomputedTextCompat.create(span, params)
                store.dispatch(TermsConditionsAction.Success(precomputedText))
            } else {
                // A result with neither data nor error still reaches handleError, with a generic
                // Throwable whose message is Unknown, and the Load action is passed along.
                handleError(store, result.error ?: Throwable("Unknown"), load)
            }

            // hideProgressAction is dispatched on every path, even when the show step above was
            // skipped.
            store.dispatch(hideProgressAction)
        }

    }

    override fun reducers() = listOf(loadTermsMiddleware)

    /**
     * This and each override below pass their arguments unchanged to repository and return its
     * Result as it is.
     */
    override suspend fun enableAppNotifications(service: NotificationServiceType): Result<Device> =
        repository.enableAppNotifications(service)

    override suspend fun getApp(): Result<TheApp> =
        repository.getApp()

    override suspend fun getUser(): Result<User> =
        repository.getUser()

    override suspend fun getUserAuctions(): Result<List<Auction>> =
        repository.getUserAuctions()

    override suspend fun getUserBids(auctionId: Int): Result<List<Bid>> =
        repository.getUserBids(auctionId)

    override suspend fun getUserOrganizations(): Result<List<UserOrg>> =
        repository.getUserOrganizations()

    override suspend fun loadTerms(): Result<String> =
        repository.loadTerms()

    override suspend fun removeUserAccount(): Result<JsonObject> =
        repository.removeUserAccount()

    override suspend fun removeUserFromOrg(orgGuid: String): Result<JsonObject> =
        repository.removeUserFromOrg(orgGuid)

    override suspend fun sendAutoLoginLink(guid: String): Result<String> =
        repository.sendAutoLoginLink(guid)

    override suspend fun unregisterDeviceFromPush(deviceId: Int): Result<Device> =
        repository.unregisterDeviceFromPush(deviceId)

    override suspend fun updateUser(model: UserApi.UpdateUserModel): Result<User> =
        repository.updateUser(model)

}
