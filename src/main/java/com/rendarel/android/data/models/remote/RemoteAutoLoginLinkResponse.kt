/*
 * Holds an auto-login link result whose success and status default to false and 0, and copies all
 * three fields into AutoLoginLinkResponse.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.AutoLoginLinkResponse

data class RemoteAutoLoginLinkResponse(
    val success: Boolean = false,
    val statusCode: Int = 0,
    val errorMessage: String = ""
) {
    fun toLocal() = AutoLoginLinkResponse(success, statusCode, errorMessage)
}
