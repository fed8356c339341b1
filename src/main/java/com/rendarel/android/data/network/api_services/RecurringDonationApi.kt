/*
 * Lists recurring donations and changes one donation's status.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteRecurringDonationItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface RecurringDonationApi {
    /**
     * The leading slashes on both paths resolve from the host root, not under the base URL's path.
     */
    @GET("/donationrecurring/index")
    fun getAllDonationsAsync(): Deferred<ArrayList<RemoteRecurringDonationItem>>

    /**
     * There is no body parameter, so the PUT goes with an empty body and both values in the query.
     */
    @PUT("/donationrecurring/status")
    fun changeDonationStatusAsync(
        @Query("id") id: Long,
        @Query("status") status: Int
    ): Deferred<ResponseBody>
}
