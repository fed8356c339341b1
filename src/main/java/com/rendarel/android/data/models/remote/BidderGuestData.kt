/*
 * Pairs one RemoteUser as bidder with one RemoteAuctionGuest record.
 */
package com.rendarel.android.data.models.remote

data class BidderGuestData(
    val bidder: RemoteUser,
    val guest: RemoteAuctionGuest
)
