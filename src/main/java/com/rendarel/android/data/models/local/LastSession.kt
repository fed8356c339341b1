package com.rendarel.android.data.models.local

/** The auction that was open when the app last went away, offered back for two hours. */
data class LastSession(
    val auctionId: Int,
    val auctionName: String,
    val dateInMillis: Long
)
