/*
 * Covers the ticket flows: fee and discount quotes, custom questions, purchase, the invite email,
 * and loading, updating and submitting the guest's ticket form. The calls mix query parameters,
 * form-encoded fields and JSON bodies, so each request must be built the way its own annotations
 * say.
 */
package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.CustomFormResponse
import com.rendarel.android.data.models.remote.DiscountResponse
import com.rendarel.android.data.models.remote.RemoteGuest
import com.rendarel.android.data.models.remote.RemoteTicket
import com.rendarel.android.data.models.remote.RemoteTicketQuestion
import com.rendarel.android.data.models.remote.SendInviteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.*

interface TicketApi {
    @GET("ticket/coverccfeeticket")
    fun getTicketCoverFeesAmountAsync(
        @Query("itemId") itemId: Int,
        @Query("quantity") quantity: Int
    ): Deferred<String>

    // The guest GUID goes out under the query name participantGuid.
    @GET("ticket/custom-questions")
    fun getQuestionsAsync(
        @Query("ticketId") ticketId: Int,
        @Query("participantGuid") guestGuid: String
    ): Deferred<List<RemoteTicketQuestion>>

    @FormUrlEncoded
    @POST("ticket/purchase")
    fun buyTicketAsync(@FieldMap params: Map<String, String>): Deferred<RemoteTicket>

    @FormUrlEncoded
    @POST("ticket/checkdiscount")
    fun getDiscountAsync(@FieldMap params: Map<String, String>): Deferred<DiscountResponse>

    @GET("ticket/inviteemail")
    fun sendInviteAsync(@Query("guest_guid") guestGuid: String): Deferred<SendInviteResponse>

    /* Handle Questions */

    @GET("ticket/ticketform")
    fun getTicketFormAsync(@Query("id") guestGuid: String): Deferred<CustomFormResponse>

    // The JsonObject is sent as the body, and the reply is mapped onto RemoteGuest.
    @POST("ticket/guest-slot-update")
    fun updateGuestInfoAsync(@Body guest: JsonObject): Deferred<RemoteGuest>

    // The id query carries the guest GUID, and the Content-Type header overrides the media type
    // the converter would otherwise set on the body.
    @POST("ticket/ticketformupdate")
    fun submitTicketFormAsync(
        @Query("id") guestGuid: String,
        @Body forms: String,
        @Header("Content-Type") header: String = "application/json"
    ): Deferred<String>

}
