package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.local.TwilioConfigs
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface ChatApi {
    @GET("chat/token")
    fun getTwilioConfigsAsync(@Query("auctionId") auctionId: Int): Deferred<TwilioConfigs>
}
