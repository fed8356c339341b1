/*
 * Gets the device's Firebase messaging token and handles device registration, listing, test
 * messages, updates and removal through the server API. The class implements both FCMRepository
 * and FCMApi. Each suspend method calls its matching *Async method, awaits the deferred reply
 * inside result(bgContext), and each *Async method passes its arguments straight to the injected
 * api. Only registerDevice skips the api and bgContext and instead waits on the Firebase token
 * callback.
 */
package com.rendarel.android.data

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.FCMSignToServiceBody
import com.rendarel.android.data.network.api_services.FCMApi
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import kotlin.coroutines.resume

class FCMRepositoryImpl(
    private val api: FCMApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : FCMRepository, FCMApi {


    /**
     * Every result(...) call in this class runs on this one background context, so the awaits
     * happen off the caller's context.
     */
    private val bgContext = appExecutors.bg()


    /**
     * Turns the Firebase token task's completion listener into a suspend call. On success the
     * token goes into data. On failure the coroutine resumes with Result(null, exception) and does
     * not throw, so callers must check the Result.
     */
    override suspend fun registerDevice() = suspendCancellableCoroutine<Result<String>> { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            when {
                task.isSuccessful -> continuation.resume(Result(data = task.result))
                else -> continuation.resume(Result(null, task.exception))
            }
        }
    }

    override suspend fun getRegisteredDevices() =
        result(bgContext) { registeredDevicesAsync().await() }

    @GET("device/index")
    override fun registeredDevicesAsync() = api.registeredDevicesAsync()

    override suspend fun sendTestMessage(deviceId: Int) =
        result(bgContext) {
            // whitelabelId is fixed at "1", so the isNotEmpty check always passes and the map
            // always holds exactly one entry, whitelabelId=1.
            val organizationParams = mutableMapOf<String, String>().apply {
                val whitelabelId = "1"
                if (whitelabelId.isNotEmpty()) {
                    put("whitelabelId", whitelabelId)
                }
            }

            sendTestMessageAsync(deviceId, organizationParams).await()
        }

    @GET("device/send")
    override fun sendTestMessageAsync(
        @Query("id") deviceId: Int,
        @QueryMap organizationParams: Map<String, String>,
        @Query("message") message: String
    ) = api.sendTestMessageAsync(deviceId, organizationParams, message)

    override suspend fun sign(body: FCMSignToServiceBody) =
        result(bgContext) { signToServiceAsync(body).await() }

    @POST("device/create")
    override fun signToServiceAsync(@Body signToServiceBody: FCMSignToServiceBody) =
        api.signToServiceAsync(signToServiceBody)

    /**
     * The device id is passed as a String here and to the update call, while sendTestMessage takes
     * an Int id.
     */
    override suspend fun unregisterDevice(deviceId: String) =
        result(bgContext) { unregisterDeviceAsync(deviceId).await() }

    @POST("device/remove/{deviceId}")
    override fun unregisterDeviceAsync(@Path("deviceId") deviceId: String) =
        api.unregisterDeviceAsync(deviceId)

    override suspend fun updateDevice(deviceId: String, body: JsonObject) =
        result(bgContext) { updateDeviceAsync(deviceId, body).await() }

    @PUT("device/update/{id}")
    override fun updateDeviceAsync(
        @Path("id") deviceId: String,
        @Body valuesToUpdate: JsonObject
    ) = api.updateDeviceAsync(deviceId, valuesToUpdate)
}
