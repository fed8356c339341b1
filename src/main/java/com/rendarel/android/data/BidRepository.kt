/*
 * Declares placing bids, buying, setting and removing max bids, and reading a lot's bid history.
 * The three bid-placing calls share one result type, typed by the remote bid error and remote bid
 * models.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.MultipleTypeResponse
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.data.models.remote.RemoteBidError

interface BidRepository {

    /**
     * Each call passes the user, lot and auction ids together with a Double amount.
     */
    suspend fun doBid(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>>

    suspend fun buy(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double,
        quantity: Int
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>>

    /**
     * Takes both a bid amount and a separate proxyBid value.
     */
    suspend fun doMaxBid(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double,
        proxyBid: Double
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>>

    /**
     * Takes the whole Bid rather than its ids, and returns a Bid.
     */
    suspend fun removeMaxBid(bid: Bid): Result<Bid>

    suspend fun lotBidsHistory(lotId: Int): Result<List<Bid>>

}
