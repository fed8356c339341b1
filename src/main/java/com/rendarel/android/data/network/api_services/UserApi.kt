/*
 * Declares the Retrofit endpoints for the bidder's account. They cover profile read and update,
 * terms, account removal, bids and auctions, organizations, login links, token refresh and
 * push-device registration. Most calls return a Deferred. refreshToken returns a plain Call, so
 * its caller chooses whether to execute or enqueue it. The nested UpdateUserModel is the JSON body
 * that updateUserAsync sends, and UserParam names the same JSON keys.
 */
package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.models.remote.RefreshTokenResponse
import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.data.models.remote.RemoteDevice
import com.rendarel.android.data.models.remote.RemoteUser
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    /**
     * Each key matches an UpdateUserModel property name, so CELL_PHONE maps to userCellPhone and
     * APT to userAddressStreet2. NAME ("name") has no matching property in the model.
     */
    enum class UserParam(val key: String) {
        NAME("name"),
        FIRST_NAME("firstName"),
        LAST_NAME("lastName"),
        EMAIL("email"),
        CELL_PHONE("userCellPhone"),
        USER_ALIAS("alias"),
        COUNTRY_CODE("countryCode"),
        SHIPPING_ADDRESS("shippingAddress"),
        APT("userAddressStreet2");
    }

    /**
     * Retrofit serializes this as the whole PUT body, so every field is always sent.
     * addressComponents is the only nullable one.
     */
    data class UpdateUserModel(
        val firstName: String,
        val lastName: String,
        val email: String,
        val userCellPhone: String,
        val alias: String,
        val countryCode: String,
        val shippingAddress: String,
        val userAddressStreet2: String,
        val addressComponents: List<JsonObject>?
    )

    @GET("content/terms")
    fun getTermsAsync(): Deferred<String>

    /**
     * If the caller passes no argument, the request carries web_app=true as a query parameter.
     */
    @POST("bidder/removeaccount")
    fun removeUserAccountAsync(@Query("web_app") isFromWeb: Boolean = true): Deferred<JsonObject>

    @GET("bidder/index")
    fun userDataAsync(): Deferred<RemoteUser>

    @PUT("bidder/update")
    fun updateUserAsync(@Body model: UpdateUserModel): Deferred<RemoteUser>

    /**
     * Sends all=1 unless the caller overrides it.
     */
    @GET("auction/mybids/{auctionId}")
    fun getBidsAsync(
        @Path("auctionId") auctionId: Int,
        @Query("all") all: String = "1"
    ): Deferred<List<RemoteBid>>

    @GET("bidder/auctions")
    fun getUserAuctionsAsync(): Deferred<List<RemoteAuction>>

    /**
     * Map values are nullable, so a contact key may come back with no UserOrg.
     */
    @GET("bidder/contacts")
    fun getUserOrganizationsAsync(): Deferred<Map<String, UserOrg?>>

    /**
     * Sends the guid as a form field named user_guid, not as JSON.
     */
    @FormUrlEncoded
    @POST("auth/resendautologinlink")
    fun sendAutoLoginLinkAsync(@Field("user_guid") guid: String): Deferred<String>

    @FormUrlEncoded
    @POST("auth/token")
    fun refreshToken(@FieldMap params: Map<String, String>): Call<RefreshTokenResponse>

    @POST("bidder/removefromorg")
    fun removeUserFromOrgAsync(
        @Query("organizationKey") organizationKey: String,
        @Query("web_app") isFromWeb: Boolean = true
    ): Deferred<JsonObject>

    /** The same JSON body as FCMApi.signToServiceAsync, so device/create has one shape. */
    @POST("device/create")
    fun enableNotificationsAsync(@Body params: Map<String, String>): Deferred<RemoteDevice>

    /**
     * The device id is an Int here, while LanlaLioApi.updateDeviceAsync takes a String id.
     */
    @POST("device/remove/{deviceId}")
    fun unregisterFromPushAsync(@Path("deviceId") deviceId: Int): Deferred<RemoteDevice>
}
