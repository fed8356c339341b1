/*
 * Groups device identity, app version and push and SMS flags into one body, with deviceType set to
 * android unless a caller passes another value.
 */
package com.rendarel.android.data.models.remote

data class FCMSignToServiceBody(
    val deviceIdentifier: String,
    val devicePushId: String,
    val deviceType: String = "android",
    val applicationVersion: String,
    val preferredService: String,
    val deviceModel: String,
    val isPushEnabled: Int,
    val isSmsEnabled: Int,
    val name: String
)
