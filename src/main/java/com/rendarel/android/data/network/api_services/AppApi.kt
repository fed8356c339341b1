package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.AppVersionResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface AppApi {
    @GET("auth/appversion?os=android&app=rendarel")
    fun getAppVersion(): Deferred<AppVersionResponse>
}
