package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class AuctionStreamStatus {
    @SerializedName("on") ON,
    @SerializedName("off") OFF,
    @SerializedName("scheduled") SCHEDULED,
    @SerializedName("completed") COMPLETED,
}
