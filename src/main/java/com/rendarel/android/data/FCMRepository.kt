/*
 * Declares push-device operations: list, register, sign, update, unregister and test-message, each
 * a suspending call returning a Result.
 */
package com.rendarel.android.data

import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.FCMSignToServiceBody
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import org.json.JSONObject

interface FCMRepository {

    suspend fun getRegisteredDevices(): Result<DevicesCollection>

    suspend fun unregisterDevice(deviceId: String): Result<Device>

    /**
     * The device is named by a string id, and the JsonObject carries the changed fields.
     */
    suspend fun updateDevice(deviceId: String, body: JsonObject): Result<Device>

    suspend fun sendTestMessage(deviceId: Int): Result<JSONObject>

    suspend fun registerDevice(): Result<String>

    suspend fun sign(body: FCMSignToServiceBody): Result<Device>

}
