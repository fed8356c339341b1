/*
 * Declares the device registration calls: listing registered devices, creating, updating and
 * removing one, and asking the server to send a test message to a device id.
 */
package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.FCMSignToServiceBody
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.http.*

interface FCMApi {
    @GET("device/index")
    fun registeredDevicesAsync(): Deferred<DevicesCollection>

    @POST("device/create")
    fun signToServiceAsync(@Body signToServiceBody: FCMSignToServiceBody): Deferred<Device>

    // There is no body parameter, so Retrofit sends this POST with an empty body and the id only
    // in the path.
    @POST("device/remove/{deviceId}")
    fun unregisterDeviceAsync(@Path("deviceId") deviceId: String): Deferred<Device>

    @PUT("device/update/{id}")
    fun updateDeviceAsync(@Path("id") deviceId: String, @Body valuesToUpdate: JsonObject): Deferred<Device>

    // Kotlin callers may omit the last two arguments: an empty map adds no query parameters, and
    // the message then goes as "TEST".
    @GET("device/send")
    fun sendTestMessageAsync(
        @Query("id") id: Int,
        @QueryMap organizationParams: Map<String, String> = mapOf(),
        @Query("message") message: String = "TEST"
    ): Deferred<JSONObject>
}
