/*
 * Gson token-refresh response where SerializedName maps snake_case JSON keys such as expires_in
 * onto these fields, and error may be null.
 */
package com.rendarel.android.data.models.remote

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiredIn: Long,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("refresh_token") val refreshToken: String,
    val error: String?
)
