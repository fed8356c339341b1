/*
 * Response holding one bidder and a list of remote bids.
 */
package com.rendarel.android.data.models.remote

data class PaddleBidsResponse(
    val bidder: RemoteUser,
    val bids: List<RemoteBid>
)
