package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.DonatedItem
import com.rendarel.android.data.models.DonatedItemResponse
import com.rendarel.android.data.models.FavoriteToggleResponse
import com.rendarel.android.data.models.local.MyEvent
import com.rendarel.android.data.models.remote.AssignUserResponse
import com.rendarel.android.data.models.remote.LinkGuestResponse
import com.rendarel.android.data.models.remote.PaddleBidsResponse
import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.data.models.remote.RemoteAuctionDigitalSeen
import com.rendarel.android.data.models.remote.RemoteAuctionGuest
import com.rendarel.android.data.models.remote.RemoteLot
import com.rendarel.android.data.models.remote.RemoteUser
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AuctionsApi {
    @GET("auction/index")
    fun getAuctionsAsync(@QueryMap params: Map<String, String>): Deferred<List<RemoteAuction>>

    @GET("auction/inventory/{id}")
    fun getAuctionAsync(@Path("id") id: Int): Deferred<RemoteAuction>

    /** The same path takes the auction's key in place of its id. */
    @GET("auction/inventory/{key}")
    fun getAuctionWithKeyAsync(@Path("key") auctionKey: String): Deferred<RemoteAuction>

    /** Text {"time": seconds}. */
    @GET("auction/time/{auctionId}")
    fun getAuctionEndingTimerAsync(@Path("auctionId") auctionId: Int): Deferred<String>

    @POST("auction/add/{id}")
    fun assignUserAsync(@Path("id") auctionId: Int): Deferred<AssignUserResponse>

    @POST("auction/remove/{auctionId}")
    fun removeBidderFromAuctionAsync(@Path("auctionId") auctionId: Int): Deferred<JsonObject>

    @GET("auction/bidder")
    fun getBidderAsync(
        @Query("auctionId") auctionId: Int,
        @Query("paddleNumber") paddleNumber: Int
    ): Deferred<RemoteUser>

    @GET("auction/paddlebids/{auctionId}")
    fun getPaddleBidsAsync(
        @Path("auctionId") auctionId: Int,
        @Query("paddleNumber") paddleNumber: Int
    ): Deferred<PaddleBidsResponse>

    @GET("auction/myevents")
    fun getMyEventsAsync(@Query("all") all: String): Deferred<List<MyEvent>>

    @FormUrlEncoded
    @POST("auction/isonsite")
    fun postUserOnSiteAsync(@FieldMap params: Map<String, String>): Deferred<RemoteAuction>

    @POST("item/favorite/{lotId}")
    fun toggleFavoriteAsync(@Path("lotId") lotId: Int): Deferred<FavoriteToggleResponse>

    @GET("item/favoritesmobile")
    fun getFavoritesAsync(@Query("auctionId") auctionId: Int): Deferred<List<RemoteLot>>

    @POST("/item/donate")
    fun donateItemAsync(@Body item: DonatedItem): Deferred<DonatedItemResponse>

    @POST("item/create")
    fun addItemAsync(@Body item: DonatedItem): Deferred<DonatedItemResponse>

    @GET("publicauction/landingpage")
    fun getAuctionDigitalSeenAsync(@Query("auctionGuid") auctionGuid: String): Deferred<RemoteAuctionDigitalSeen>

    @GET("guest/index")
    fun getGuestListAsync(
        @Query("auctionId") auctionId: Int,
        @Query("sort") sort: String
    ): Deferred<List<RemoteAuctionGuest>>

    /** Text {"success", "statusCode", "data"}. */
    @POST("guest/update")
    fun updateGuestAsync(
        @Body guest: String,
        @Header("Content-Type") header: String = "application/json"
    ): Deferred<String>

    /** Text {"success"}. */
    @FormUrlEncoded
    @POST("guest/checkin")
    fun checkInAsync(@Field("guid") guid: String, @Field("auctionId") auctionId: Int): Deferred<String>

    @FormUrlEncoded
    @POST("guest/linkguest")
    fun linkGuestAsync(@FieldMap params: Map<String, String>): Deferred<LinkGuestResponse>

    /** The guest and auction go in the query, the bidder's details in the form. Text reply. */
    @FormUrlEncoded
    @POST("guest/bidderregister")
    fun registerGuestBidderAsync(
        @QueryMap auctionInfo: Map<String, String>,
        @FieldMap details: Map<String, String>
    ): Deferred<String>
}
