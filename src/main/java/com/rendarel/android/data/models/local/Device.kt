/*
 * Holds a device's settings as an immutable value and copies them, field by field, onto the
 * mutable legacy device object through toLegacyDevice, which is the only bridge between the two.
 */
package com.rendarel.android.data.models.local

import com.rendarel.android.data.models.DeviceStatus

/**
 * Only id, status and the two flags are non-null. A Device built with no arguments has id 0,
 * status REMOVED, both flags false and every other field null.
 */
data class Device(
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
    val isPushEnabled: Boolean = false,
    val isSmsEnabled: Boolean = false
) {
    /** Converts this model to the legacy device object, with flags stored as 1/0. */
    fun toLegacyDevice(): com.rendarel.android.objects.Device {
        // A new legacy object is made on each call, and null fields are handed to its setters
        // unchanged.
        val d = com.rendarel.android.objects.Device()
        d.id = id
        d.setDeviceGuid(deviceGuid)
        d.name = name
        d.setDevicePhone(devicePhone)
        d.setDeviceCountryCode(deviceCountryCode)
        d.deviceIdentifier = deviceIdentifier
        d.setDevicePushId(devicePushId)
        d.deviceTwilioId = deviceTwilioId
        d.setApplicationVersion(applicationVersion)
        d.preferredService = preferredService
        d.setDeviceType(deviceType)
        d.deviceOS = deviceOS
        d.deviceModel = deviceModel
        // The legacy object keeps status as its wire value, the lower-cased constant name.
        d.setStatus(status.name.lowercase())
        // Traced from the defaults, this gives status "removed" with push and SMS values of 0.
        d.setIsPushEnabled(if (isPushEnabled) 1 else 0)
        d.setIsSmsEnabled(if (isSmsEnabled) 1 else 0)
        return d
    }
}
