/*
 * Implements bid operations by forwarding HTTP calls to the delegated BidApi and shaping their
 * results. The three bid-placing methods build a string parameter map, send it through newBid, and
 * decode the reply as either an error or a bid. History lookup and max-bid removal await the API's
 * Deferred results and convert remote bids to local ones. Every public operation runs its work
 * through result on the background context.
 */
package com.rendarel.android.data

import app.util.ResponseBodies
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.MultipleTypeResponse
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.data.models.remote.RemoteBidError
import com.rendarel.android.data.models.remote.RemoteBidResponse
import com.rendarel.android.data.network.api_services.BidApi
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Also implements BidApi by delegating to api, so newBid and the other endpoint calls resolve to
 * the injected service.
 */
class BidRepositoryImpl(
    private val api: BidApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : BidRepository, BidApi by api {

    /**
     * The background context is taken once from the executors and shared by every result block
     * below.
     */
    private val bgContext = appExecutors.bg()

    override suspend fun doMaxBid(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double,
        proxyBid: Double
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>> = result(bgContext) {
        val params = mutableMapOf(
            "userId" to userId.toString(),
            "itemId" to lotId.toString(),
            "auctionId" to auctionId.toString()
        )
        // Only positive zero has all-zero bits, so any other proxyBid, including -0.0, sends
        // maxAmount alone. A proxyBid of 0.0 sends amount with quantity 1 instead.
        if (proxyBid.toBits() != 0L) {
            params.put("maxAmount", proxyBid.toString())
        } else {
            params.put("amount", amount.toString())
            params.put("quantity", 1.toString())
        }
        // The JSONObject is built outside the try blocks, so an unreadable body is not turned into
        // a parseException.
        val json = JSONObject(newBid(params).await().string())
        // Decoding tries the error shape first, and a parse that is not flagged as failed wins
        // even if the body would also fit a bid. Otherwise the bid shape is tried, and if that
        // fails too, the second exception is returned.
        try {
            val error = ResponseBodies.fromJsonObject(RemoteBidError::class.java, json)
            if (error.isParseFailed()) throw RuntimeException("Can't parse object")
            MultipleTypeResponse(object1 = error)
        } catch (e: Exception) {
            try {
                val bid = ResponseBodies.fromJsonObject(RemoteBid::class.java, json)
                if (bid.isParseFailed()) throw RuntimeException("Can't parse object")
                MultipleTypeResponse<RemoteBidError, RemoteBid>(object2 = bid)
            } catch (e: Exception) {
                MultipleTypeResponse<RemoteBidError, RemoteBid>(parseException = e)
            }
        }
    }

    override suspend fun doBid(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>> = result(bgContext) {
        val params = mapOf(
            "userId" to userId.toString(),
            "itemId" to lotId.toString(),
            "amount" to amount.toString(),
            "auctionId" to auctionId.toString(),
            "quantity" to 1.toString()
        )
        // Uses the same error-then-bid decoding as doMaxBid.
        val json = JSONObject(newBid(params).await().string())
        try {
            val error = ResponseBodies.fromJsonObject(RemoteBidError::class.java, json)
            if (error.isParseFailed()) throw RuntimeException("Can't parse object")
            MultipleTypeResponse(object1 = error)
        } catch (e: Exception) {
            try {
                val bid = ResponseBodies.fromJsonObject(RemoteBid::class.java, json)
                if (bid.isParseFailed()) throw RuntimeException("Can't parse object")
                MultipleTypeResponse<RemoteBidError, RemoteBid>(object2 = bid)
            } catch (e: Exception) {
                MultipleTypeResponse<RemoteBidError, RemoteBid>(parseException = e)
            }
        }
    }

    override suspend fun buy(
        userId: Int,
        lotId: Int,
        auctionId: Int,
        amount: Double,
        quantity: Int
    ): Result<MultipleTypeResponse<RemoteBidError, RemoteBid>> = result(bgContext) {
        val params = mutableMapOf(
            "userId" to userId.toString(),
            "itemId" to lotId.toString(),
            "amount" to amount.toString(),
            "auctionId" to auctionId.toString()
        )
        // Quantity is sent only when it is above one: 3 sends "3", while 1, zero or a negative
        // value omit the key.
        if (quantity > 1) {
            params.put("quantity", quantity.toString())
        }
        val json = JSONObject(newBid(params).await().string())
        try {
            val error = ResponseBodies.fromJsonObject(RemoteBidError::class.java, json)
            if (error.isParseFailed()) throw RuntimeException("Can't parse object")
            MultipleTypeResponse(object1 = error)
        } catch (e: Exception) {
            try {
                val bid = ResponseBodies.fromJsonObject(RemoteBid::class.java, json)
                if (bid.isParseFailed()) throw RuntimeException("Can't parse object")
                MultipleTypeResponse<RemoteBidError, RemoteBid>(object2 = bid)
            } catch (e: Exception) {
                MultipleTypeResponse<RemoteBidError, RemoteBid>(parseException = e)
            }
        }
    }

    /**
     * Forwards directly to api; lotBidsHistory consumes the result.
     */
    @GET("item/bids/{lotId}")
    override fun getHistoryBids(@Path("lotId") lotId: Int): Deferred<List<RemoteBid>> =
        api.getHistoryBids(lotId)

    /**
     * Drops bids whose status is REMOVED or whose statusReason is CURRENT_WINNER, keeps the
     * remaining order, and then maps each to a local Bid. An empty reply yields an empty list.
     */
    override suspend fun lotBidsHistory(lotId: Int): Result<List<Bid>> = result(bgContext) {
        getHistoryBids(lotId)
            .await()
            .filterNot { it.status == BidStatus.REMOVED || it.statusReason == BidStatus.CURRENT_WINNER }
            .map(RemoteBid::toLocal)
    }

    @POST("bid/remove/{bidId}")
    override fun removeMax(@Path("bidId") bidId: Long): Deferred<RemoteBidResponse> =
        api.removeMax(bidId)

    override suspend fun removeMaxBid(bid: Bid): Result<Bid> = result(bgContext) {
        // Uses the local bid's id as the path id, then reads the returned bid from the response's
        // data wrapper and converts it back to local.
        val remoteBidResponse = removeMax(bid.id).await()
        val remoteBid = remoteBidResponse.data.bid
        remoteBid.toLocal()
    }
}
