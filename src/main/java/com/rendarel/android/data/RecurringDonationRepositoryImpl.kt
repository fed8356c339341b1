/*
 * Wraps a RecurringDonationApi so that loading, pausing and activating recurring donations run on
 * the background context from AppExecutors and come back as Result values. The API interface is
 * delegated to the passed instance, and two of its methods are also overridden to forward to that
 * same instance, so the repository methods below call through it. Pausing and activating send the
 * matching status code and read the response body as text.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.RecurringDonationItem
import com.rendarel.android.data.models.remote.RemoteRecurringDonationItem
import com.rendarel.android.data.network.api_services.RecurringDonationApi
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import okhttp3.ResponseBody

/**
 * Implementation of [RecurringDonationRepository] to load, pause and activate
 * recurring donations
 */
class RecurringDonationRepositoryImpl(
    private val recurringDonationApi: RecurringDonationApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : RecurringDonationApi by recurringDonationApi, RecurringDonationRepository {
    /**
     * bg() is read once, at construction, and each repository method below runs its block in this
     * context through result.
     */
    private val bgContext = appExecutors.bg()

    /**
     * API endpoint to change the Donation Status
     */
    @PUT("/donationrecurring/status")
    override fun changeDonationStatusAsync(@Query("id") id: Long, @Query("status") status: Int):
            Deferred<ResponseBody> = recurringDonationApi.changeDonationStatusAsync(id, status)

    /**
     * Awaits the remote list and maps each item with toLocal; a failure in the call or in the
     * mapping becomes an error Result.
     */
    override suspend fun getAll() = result(bgContext) {
        getAllDonationsAsync().await().map { it.toLocal() }
    }

    /**
     * All recurring donation Items
     * @return Deferred<ArrayList<[RemoteRecurringDonationItem]>>
     */
    @GET("/donationrecurring/index")
    override fun getAllDonationsAsync(): Deferred<ArrayList<RemoteRecurringDonationItem>> =
        recurringDonationApi.getAllDonationsAsync()

    override suspend fun pauseDonationsAsync(id: Long) = result(bgContext) {
        val stringResponse =
            changeDonationStatusAsync(
                id,
                RecurringDonationItem.Status.PAUSED.intCode
            ).await().string()
        // Success is judged only by the body text containing "true" anywhere, so a body such as
        // {"ok":true} gives true and any other body gives false, not an error Result.
        stringResponse.contains("true")
    }

    /**
     * Same steps as pauseDonationsAsync, but it sends ACTIVE.intCode as the status.
     */
    override suspend fun activateDonationsAsync(id: Long) = result(bgContext) {
        val stringResponse =
            changeDonationStatusAsync(
                id,
                RecurringDonationItem.Status.ACTIVE.intCode
            ).await().string()
        stringResponse.contains("true")
    }
}
