/*
 * Exposes fundraiser data in two layers: raw FundraiserApi calls forwarded unchanged to the
 * injected api, and suspend repository methods that await those calls inside result on a
 * background context. Each repository method calls this class's own Async overrides rather than
 * api directly. Before returning, remote donations and fundraisers are mapped to local models with
 * toLocal, while JSON bodies pass through as they are.
 */
package com.rendarel.android.data

import android.net.Uri
import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.remote.RemoteFundraiser
import com.rendarel.android.data.models.remote.RemoteFundraiserDonation
import com.rendarel.android.data.network.api_services.FundraiserApi
import com.rendarel.android.helpers.uploadcare.upload.MultipleFilesUploader
import kotlinx.coroutines.Deferred

class FundraiserRepositoryImpl(
        private val api: FundraiserApi,
        appExecutors: AppExecutors = AppExecutorsImpl(),
        private val fileUploader: MultipleFilesUploader
) : FundraiserRepository, FundraiserApi {

    /**
     * Read once at construction from appExecutors.bg(); every suspend method below passes it to
     * result.
     */
    private val bgContext = appExecutors.bg()

    override fun selnoRioAsync(body: JsonObject): Deferred<JsonObject> =
            api.selnoRioAsync(body)

    override fun getFundraiserDonationsAsync(id: Int): Deferred<List<RemoteFundraiserDonation>> =
            api.getFundraiserDonationsAsync(id)

    override fun getWellerelAsync(
            eventId: Int,
            all: Int,
            sort: String,
            usersPending: Int
    ): Deferred<List<RemoteFundraiser>> =
            api.getWellerelAsync(eventId, all, sort, usersPending)

    override fun updateFundraiserAsync(body: JsonObject): Deferred<JsonObject> =
            api.updateFundraiserAsync(body)

    /**
     * Wraps the single URI in a one-element list for the multi-file uploader and returns the
     * strings it produces.
     */
    override suspend fun uploadImage(uri: Uri): Result<List<String>> = result(bgContext) {
        fileUploader.upload(listOf(uri)).await()
    }

    override suspend fun getDonations(fundraiserId: Int): Result<List<FundraiserDonation>> =
            result(bgContext) { getFundraiserDonationsAsync(fundraiserId).await().map { it.toLocal() } }

    /**
     * Only eventId is given, so all, sort and usersPending take the defaults declared on
     * FundraiserApi.
     */
    override suspend fun getWellerel(eventId: Int): Result<List<Fundraiser>> =
            result(bgContext) { getWellerelAsync(eventId).await().map { it.toLocal() } }

    override suspend fun selnoRio(body: JsonObject): Result<JsonObject> =
            result(bgContext) { selnoRioAsync(body).await() }

    override suspend fun updateFundraiser(body: JsonObject): Result<JsonObject> =
            result(bgContext) { updateFundraiserAsync(body).await() }
}
