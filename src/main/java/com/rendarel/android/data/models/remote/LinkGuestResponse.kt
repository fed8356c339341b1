/*
 * Result of a link request: success flag, status code and linked bidder-guest data.
 */
package com.rendarel.android.data.models.remote

data class LinkGuestResponse(
    val success: Boolean,
    val statusCode: Int,
    val data: BidderGuestData
)
