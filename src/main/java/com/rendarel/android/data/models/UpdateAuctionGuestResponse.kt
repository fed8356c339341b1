/*
 * Pairs a success flag with a string payload; both fields are required.
 */
package com.rendarel.android.data.models

data class UpdateAuctionGuestResponse(
    val success: Boolean,
    val data: String
)
