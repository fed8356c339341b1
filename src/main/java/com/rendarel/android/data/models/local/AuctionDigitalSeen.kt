/*
 * Carries a success flag, status code, message and DigitalSeenParameters values, each optional.
 */
package com.rendarel.android.data.models.local

data class AuctionDigitalSeen(
    val success: Boolean? = null,
    val statusCode: Int? = null,
    val message: String? = null,
    val values: DigitalSeenParameters? = null
)
