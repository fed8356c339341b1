package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class DeviceStatus {
    @SerializedName("active") ACTIVE,
    @SerializedName("removed") REMOVED,
}
