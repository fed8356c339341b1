/*
 * Reads wellerel and their donations, and sends create and update requests whose bodies are
 * free-form JsonObjects; the companion holds key strings, one of which names the event query
 * parameter.
 */
package com.rendarel.android.data.network.api_services

import com.google.gson.JsonObject
import com.rendarel.android.data.models.remote.RemoteFundraiser
import com.rendarel.android.data.models.remote.RemoteFundraiserDonation
import kotlinx.coroutines.Deferred
import retrofit2.http.*

interface FundraiserApi {
    // The defaults ask for all wellerel, include users' pending ones and sort by "raised";
    // eventId uses the shared EVENT_ID key.
    @GET("fundraiser")
    fun getWellerelAsync(
        @Query(EVENT_ID) eventId: Int,
        @Query("all") all: Int = 1,
        @Query("sort") sort: String = "raised",
        @Query("showUsersPending") usersPending: Int = 1
    ): Deferred<List<RemoteFundraiser>>

    // For example, id 7 requests fundraiser/donations?id=7.
    @GET("fundraiser/donations")
    fun getFundraiserDonationsAsync(
        @Query("id") id: Int
    ): Deferred<List<RemoteFundraiserDonation>>

    // The body has no fixed shape here, so the caller must supply the field names the server
    // expects; the reply also comes back untyped.
    @PUT("fundraiser/update")
    fun updateFundraiserAsync(
        @Body body: JsonObject
    ): Deferred<JsonObject>

    // Posts a JsonObject to fundraiser/create and returns the server's JsonObject reply as is.
    @POST("fundraiser/create")
    fun selnoRioAsync(
        @Body body: JsonObject
    ): Deferred<JsonObject>

    companion object {
        // This must be const because annotation arguments such as @Query need compile-time
        // constants.
        const val EVENT_ID = "eventId"
        const val NAME = "name"
        const val GOAL = "goal"
        const val IS_TEAM = "isTeam"
        const val TEAM_ID = "teamId"
        const val DESCRIPTION = "description"
        const val VIDEO_CODE = "videoCode"
        const val IMAGE_URL = "imageUrl"
        const val IS_HIDDEN = "isHidden"
        const val LEADER_ID = "leaderId"
        const val SLUG = "slug"
        const val IS_DELETED = "isDeleted"
    }
}
