package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteAlert
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AlertsApi {
    @GET("bidder/messages")
    fun getAlertsAsync(@QueryMap params: Map<String, String>): Deferred<List<RemoteAlert>>

    @FormUrlEncoded
    @POST("message/update/{messageId}")
    fun updateAlertStatusAsync(
        @Path("messageId") messageId: Int,
        @Field("status") status: Int
    ): Deferred<RemoteAlert>
}
