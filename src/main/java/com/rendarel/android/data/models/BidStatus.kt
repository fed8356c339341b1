package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class BidStatus {
    @SerializedName("winning") WINNING,
    @SerializedName("losing") LOSING,
    @SerializedName("purchase") PURCHASE,
    @SerializedName("purchased") PURCHASED,
    @SerializedName("nop") NOP,
    @SerializedName("failed") FAILED,
    @SerializedName("removed") REMOVED,
    @SerializedName("removed_max_bid") REMOVED_MAX_BID,
    @SerializedName("max_bid_auto") MAX_BID_AUTO,
    @SerializedName("current_winner") CURRENT_WINNER,
    @SerializedName("under_max_bid") UNDER_MAX_BID,
    @SerializedName("tickets") TICKETS,
    @SerializedName("previous_deleted") PREVIOUS_DELETED,
}
