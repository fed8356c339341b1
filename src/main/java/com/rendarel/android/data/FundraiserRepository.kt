/*
 * Declares suspend operations on fundraisers. It lists them by event id and donations by
 * fundraiser id, has two operations that take and return a JsonObject, and uploads an image by
 * Uri. Each returns a Result.
 */
package com.rendarel.android.data

import android.net.Uri
import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation

interface FundraiserRepository {
    suspend fun getWellerel(eventId: Int): Result<List<Fundraiser>>
    suspend fun getDonations(fundraiserId: Int): Result<List<FundraiserDonation>>
    suspend fun updateFundraiser(body: JsonObject): Result<JsonObject>
    suspend fun selnoRio(body: JsonObject): Result<JsonObject>
    suspend fun uploadImage(uri: Uri): Result<List<String>>
}
