package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class AlertType {
    @SerializedName("mail") MAIL,
    @SerializedName("winning") WINNING,
    @SerializedName("losing") LOSING,
    @SerializedName("purchased") PURCHASED,
}
