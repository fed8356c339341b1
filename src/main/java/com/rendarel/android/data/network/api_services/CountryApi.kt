/*
 * Looks up the device's country from its IP address through an external lookup service, using its
 * own Retrofit setup with a fixed base URL rather than any shared client.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.IpCountry
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface CountryApi {
    /**
     * The fields query trims the reply to status, message and countryCode, which Gson maps onto
     * IpCountry.
     */
    @GET("json/?fields=status,message,countryCode")
    fun recogniseMyCountryByIpAsync(): Deferred<IpCountry>

    companion object {
        private const val BASE_URL = "http://ip-api.com/"

        // Lets callers write CountryApi(); each call builds a new Retrofit instance.
        operator fun invoke(): CountryApi {
            return getRetrofitInstance()
                .create(CountryApi::class.java)
        }

        private fun getRetrofitInstance(): Retrofit {
            // With the coroutine adapter, the request starts when the method is called, and a
            // non-2xx reply completes the Deferred with an HttpException.
            return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
