/*
 * Wraps the user and app server calls in Result values: each override runs its request inside
 * result(bgContext), awaits the deferred response, and then converts it with toLocal(), filters it
 * or returns it unchanged. Because the class delegates UserApi and AppApi to the injected
 * instances, the bare Async calls go straight to those APIs. Failed checks throw a
 * RuntimeException inside the result block.
 */
package com.rendarel.android.data

import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.models.NotificationServiceType
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.models.remote.TheApp
import com.rendarel.android.data.network.api_services.AppApi
import com.rendarel.android.data.network.api_services.UserApi
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import app.util.ResourceUtils
import app.util2.AppUtils
import app.util2.SessionPrefs

/**
 * Implementation of [UserRepository] that get it's data from server side [AppApi] and [UserApi]
 */
internal class UserRepositoryImpl(
    appApi: AppApi,
    userApi: UserApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : UserRepository, UserApi by userApi, AppApi by appApi {

    /**
     * Taken once from appExecutors when the object is built, and shared as the context for every
     * call below.
     */
    private val bgContext = appExecutors.bg()

    /**
     * Please refer to [UserRepository.loadTerms]
     */
    override suspend fun loadTerms(): Result<String> = result(bgContext) {
        val termsJson = JSONObject(getTermsAsync().await())
        // optBoolean defaults to false, so a response with no "success" key is treated as a
        // failure, the same as one with "success": false.
        if (!termsJson.optBoolean("success", false))
            throw RuntimeException("Unable to load Terms and Conditions")
        // getJSONObject throws when "data" is absent, but optString does not throw when "html" is
        // missing.
        termsJson.getJSONObject("data").optString("html")
    }

    /**
     * Please refer to [UserRepository.getApp]
     */
    override suspend fun getApp(): Result<TheApp> = result(bgContext) {
        val response = getAppVersion().await()
        // Only the first entry of data is used, and a null or empty list fails the same way as
        // success being false.
        val data = response.data?.firstOrNull()
        if (!response.success || data == null)
            throw RuntimeException(ResourceUtils.getString2(R.string.connection_error))
        data
    }

    /**
     * Please refer to [UserRepository.enableAppNotifications]
     */
    override suspend fun enableAppNotifications(service: NotificationServiceType): Result<Device> =
        result(bgContext) {
            // Suspends until the Firebase token task reports back. A failed task resumes with null
            // instead of throwing, so the check below handles both a failed task and a null token.
            val pushToken = suspendCancellableCoroutine<String?> { cont ->
                // Fetching the Firebase push token, null when it can't be obtained
                FirebaseMessaging.getInstance().token.also { task ->
                    task.addOnSuccessListener { token ->
                        cont.resume(token)
                    }
                    task.addOnFailureListener {
                        cont.resume(null)
                    }
                }
            }
            // Without a token the method fails with the connection error before any request is
            // sent.
            pushToken ?: throw RuntimeException(
                ResourceUtils.getString2(R.string.connection_error)
            )

            // preferredService is the lowercased enum name, for example PUSH becomes "push". When
            // service is PUSH or SMS, exactly one of the two flags is "1".
            val map = mapOf<String, String>(
                "deviceIdentifier" to AppUtils.getAndroidId(BaseApp.ctx),
                "devicePushId" to pushToken,
                "deviceType" to "android",
                "applicationVersion" to AppUtils.getVersionName(),
                "preferredService" to service.name.lowercase(),
                "deviceModel" to AppUtils.getDeviceName(),
                "isPushEnabled" to if (service == NotificationServiceType.PUSH) "1" else "0",
                "isSmsEnabled" to if (service == NotificationServiceType.SMS) "1" else "0",
                "name" to SessionPrefs.getUsername()
            )
            // The device returned by the server is converted to the local Device model.
            enableNotificationsAsync(map).await().toLocal()
        }

    override suspend fun getUser(): Result<User> = result(bgContext) {
        userDataAsync().await().toLocal()
    }

    override suspend fun getUserOrganizations(): Result<List<UserOrg>> =
        result(bgContext) {
            // Keeps only the values of the returned map, drops its keys and skips null entries.
            getUserOrganizationsAsync().await().values.filterNotNull()
        }

    /**
     * Please refer to [UserRepository.removeUserFromOrg]
     */
    override suspend fun removeUserFromOrg(
        orgGuid: String
    ): Result<JsonObject> = result(
        bgContext
    ) {
        // Returns the raw JSON response with no success check.
        removeUserFromOrgAsync(orgGuid).await()
    }

    override suspend fun getUserAuctions(): Result<List<Auction>> =
        result(bgContext) {
            // Converts each remote auction to its local model and keeps the server's order.
            getUserAuctionsAsync().await().map { it.toLocal() }
        }

    override suspend fun getUserBids(auctionId: Int): Result<List<Bid>> =
        result(bgContext) {
            // Returns the bids for the given auctionId, each converted to its local model.
            getBidsAsync(auctionId).await().map { it.toLocal() }
        }

    override suspend fun updateUser(model: UserApi.UpdateUserModel): Result<User> =
        result(bgContext) {
            updateUserAsync(model).await().toLocal()
        }

    override suspend fun sendAutoLoginLink(guid: String): Result<String> = result(bgContext) {
        val respStr = sendAutoLoginLinkAsync(guid).await()
        val resp = JSONObject(respStr)
        // As with the terms, a missing "success" key counts as a failure.
        if (!resp.optBoolean("success", false))
            throw RuntimeException("Unable to send ")
        // On success the result is the guid that was passed in, not anything from the response.
        guid
    }

    override suspend fun removeUserAccount(): Result<JsonObject> = result(bgContext) {
        // Like removeUserFromOrg, this returns the server JSON unchecked.
        removeUserAccountAsync().await()
    }

    override suspend fun unregisterDeviceFromPush(deviceId: Int): Result<Device> =
        result(bgContext) {
            // The device is identified by its numeric deviceId, and the Device the server returns
            // is converted to the local model.
            unregisterFromPushAsync(deviceId).await().toLocal()
        }
}
