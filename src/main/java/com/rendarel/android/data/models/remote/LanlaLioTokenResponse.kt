/*
 * Token response made of nullable strings, each defaulting to empty except factorFriendlyName,
 * which defaults to null.
 */
package com.rendarel.android.data.models.remote

data class LanlaLioTokenResponse(
    val sid: String? = "",
    val accountSid: String? = "",
    val serviceSid: String? = "",
    val identity: String? = "",
    val factorType: String? = "",
    val factorFriendlyName: String? = null,
    val token: String? = ""
)
