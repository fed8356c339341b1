/*
 * Holds a device record in its remote form and converts it into the local Device model, copying
 * every field unchanged except the two integer flags, which become booleans.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.DeviceStatus
import com.rendarel.android.data.models.local.Device

/**
 * Every property has a default, so a record missing fields still builds: text fields become null,
 * id becomes 0, status becomes REMOVED and both flags become 0.
 */
data class RemoteDevice(
        val id: Int = 0,
        val deviceGuid: String? = null,
        val name: String? = null,
        val devicePhone: String? = null,
        val deviceCountryCode: String? = null,
        val deviceIdentifier: String? = null,
        val devicePushId: String? = null,
        val deviceTwilioId: String? = null,
        val applicationVersion: String? = null,
        val preferredService: String? = null,
        val deviceType: String? = null,
        val deviceOS: String? = null,
        val deviceModel: String? = null,
        val status: DeviceStatus = DeviceStatus.REMOVED,
        val isPushEnabled: Int = 0,
        val isSmsEnabled: Int = 0
) {
    fun toLocal(): Device {
        // Any positive flag counts as enabled, so 1 or 2 give true while 0 or a negative value
        // gives false.
        return Device(
                id = id,
                deviceGuid = deviceGuid,
                name = name,
                devicePhone = devicePhone,
                deviceCountryCode = deviceCountryCode,
                deviceIdentifier = deviceIdentifier,
                devicePushId = devicePushId,
                deviceTwilioId = deviceTwilioId,
                applicationVersion = applicationVersion,
                preferredService = preferredService,
                deviceType = deviceType,
                deviceOS = deviceOS,
                deviceModel = deviceModel,
                status = status,
                isPushEnabled = isPushEnabled > 0,
                isSmsEnabled = isSmsEnabled > 0
        )
    }
}
