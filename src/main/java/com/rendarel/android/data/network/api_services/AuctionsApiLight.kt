package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteAuction
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The auction reads that sign-in needs, on the "auth" Retrofit. */
interface AuctionsApiLight {
    @GET("auction/inventory/{id}")
    fun getAuctionAsync(@Path("id") id: Int): Deferred<RemoteAuction>

    @GET("auction/index")
    fun getAuctionsAsync(@QueryMap params: Map<String, String>): Deferred<List<RemoteAuction>>
}
