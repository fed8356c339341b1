package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.data.models.remote.RemoteBidResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BidApi {
    /** A bid, max bid or purchase; the reply is a bare bid or an error envelope. */
    @FormUrlEncoded
    @POST("bid/create")
    fun newBid(@FieldMap params: Map<String, String>): Deferred<ResponseBody>

    @GET("item/bids/{lotId}")
    fun getHistoryBids(@Path("lotId") lotId: Int): Deferred<List<RemoteBid>>

    @POST("bid/remove/{bidId}")
    fun removeMax(@Path("bidId") bidId: Long): Deferred<RemoteBidResponse>
}
