/*
 * Declares a Retrofit API with two calls that each return a Deferred. One fetches an access token.
 * The other sends a JSON object of fields to change to a device, addressed by id, and returns the
 * updated RemoteDevice.
 */
package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.RemoteDevice
import com.rendarel.android.data.models.remote.LanlaLioTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface LanlaLioApi {

    @GET("auth/access-token")
    fun getAccessTokenAsync(): Deferred<LanlaLioTokenResponse>

    @PUT("device/update/{id}")
    fun updateDeviceAsync(@Path("id") id: String, @Body valuesToUpdate: JsonObject): Deferred<RemoteDevice>

}
