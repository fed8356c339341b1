/*
 * Invite-sending result; Gson reads the JSON "status" field into success.
 */
package com.rendarel.android.data.models.remote

import com.google.gson.annotations.SerializedName

data class SendInviteResponse(
        @SerializedName("status") val success: Boolean,
        val errors: List<String>?
)
