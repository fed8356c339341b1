package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class AuctionStatus {
    @SerializedName("open") OPEN,
    @SerializedName("extended") EXTENDED,
    @SerializedName("paused") PAUSED,
    @SerializedName("presale") PRESALE,
    @SerializedName("preview") PREVIEW,
    @SerializedName("closed") CLOSED,
}
