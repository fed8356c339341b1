package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class BidType {
    @SerializedName("buy_now") BUY_NOW,
    @SerializedName("removed") REMOVED,
    @SerializedName("nop") NOP,
}
