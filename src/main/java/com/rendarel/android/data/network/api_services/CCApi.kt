package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteCreditCard
import kotlinx.coroutines.Deferred
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CCApi {
    @GET("creditcard/index")
    fun getUserCreditCardsAsync(): Deferred<List<RemoteCreditCard>>

    @FormUrlEncoded
    @POST("creditcard/create")
    fun addRendarelCCAsync(@FieldMap params: Map<String, String>): Deferred<RemoteCreditCard>

    /** Text {"success": 1} or {"success": 0, "data": {"message"}}. */
    @POST("creditcard/delete/{cardId}")
    fun deleteRendarelCCAsync(@Path("cardId") cardId: Int): Deferred<String>

    /** A list whose first element is the encrypted publishable key. */
    @GET("publicauction/stripeapikey")
    suspend fun getStripeApiKeyAsync(): List<String>
}
