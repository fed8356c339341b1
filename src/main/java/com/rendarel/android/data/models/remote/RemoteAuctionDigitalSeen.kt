/*
 * Holds a digital-seen response with every field nullable and maps it to AuctionDigitalSeen,
 * converting nested values only when present.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.AuctionDigitalSeen

data class RemoteAuctionDigitalSeen(
    val success : Boolean? = null,
    val statusCode : Int? = null,
    val message : String? = null,
    val values: RemoteDigitalSeenParameters? = null
) {
    fun toLocal() = AuctionDigitalSeen(success, statusCode, message, values?.toLocal())
}
