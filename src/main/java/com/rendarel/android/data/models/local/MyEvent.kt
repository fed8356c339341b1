package com.rendarel.android.data.models.local

/** An auction the user takes part in (auction/myevents), with the user's paddle in it. */
data class MyEvent(
    val id: Int = 0,
    val currentPaddleNumber: String? = null,
    val userBidPurchasesCount: Int = 0
)
