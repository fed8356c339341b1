package com.rendarel.android.data

import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.remote.LanlaLioTokenResponse

/**
 * Interface to be implemented to verify the push token and update the device
 */
interface LanlaLioTokenRepository {

    suspend fun getToken(): Result<LanlaLioTokenResponse>
    /**
     * deviceId is a String here, while UserRepository.unregisterDeviceFromPush takes an Int.
     */
    suspend fun updateDevice(deviceId: String, valuesToUpdate: JsonObject) : Result<Device>

}
