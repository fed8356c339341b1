/*
 * Fetches the help list for one language: languageCode is sent as a query parameter, and the reply
 * is mapped straight onto Help.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.local.Help
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface HelpApi {
    @GET("knowledgebase/index")
    fun getHelpListAsync(
        @Query("languageCode") languageCode: String
    ): Deferred<List<Help>>
}
