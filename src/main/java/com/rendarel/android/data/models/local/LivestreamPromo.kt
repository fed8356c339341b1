package com.rendarel.android.data.models.local

/** The lot promoted on the live stream; promoStatus above 0 means it is shown. */
data class LivestreamPromo(
    val promoItemId: Int,
    val promoStatus: Int
)
