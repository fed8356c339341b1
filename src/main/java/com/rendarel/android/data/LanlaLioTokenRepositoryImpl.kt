/*
 * Makes LanlaLioApi calls through the delegated verifyApi. Each call runs inside result(...) on
 * the background context from appExecutors, so callers get a Result instead of awaiting the
 * Deferred themselves.
 */
package com.rendarel.android.data

import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.remote.LanlaLioTokenResponse
import com.rendarel.android.data.network.api_services.LanlaLioApi

class LanlaLioTokenRepositoryImpl(val appExecutors: AppExecutors, verifyApi: LanlaLioApi): LanlaLioTokenRepository, LanlaLioApi by verifyApi {
    private val bgContext = appExecutors.bg()

    override suspend fun getToken(): Result<LanlaLioTokenResponse> {
        return result(bgContext) {
            getAccessTokenAsync().await()
        }
    }

    override suspend fun updateDevice(deviceId: String, valuesToUpdate: JsonObject): Result<Device> {
        return result(bgContext) {
            // The remote device response is turned into the local Device model with toLocal()
            // before it is returned.
            updateDeviceAsync(deviceId, valuesToUpdate).await().toLocal()
        }
    }
}
