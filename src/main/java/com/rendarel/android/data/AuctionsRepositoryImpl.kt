/*
 * Implements AuctionsRepository on top of the AuctionsApi network service and a multi-file
 * uploader. Every method runs its body through result with one background coroutine context and
 * awaits the network call. Remote models are converted with toLocal where a local type is
 * returned. Several endpoints answer with raw JSON strings, which are parsed with org.json to read
 * the success and statusCode fields. Known failures are raised as RendarelException with a numeric
 * code and a payload or message, and other failures as RuntimeException. Donating an item is the
 * one multi-step flow: images are compressed and uploaded first, and the returned ids go into the
 * request.
 */
package com.rendarel.android.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rendarel.android.data.models.DonatedItem
import com.rendarel.android.data.models.DonatedItemResponse
import com.rendarel.android.data.models.FavoriteToggleResponse
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.MyEvent
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.remote.AssignUserResponse
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.data.models.remote.RemoteAuctionGuest
import com.rendarel.android.data.network.api_services.AuctionsApi
import com.rendarel.android.helpers.uploadcare.upload.MultipleFilesUploader
import com.rendarel.android.objects.RendarelException
import compression.ImageCompressor
import imageutils.toUriList
import images.ImageItem
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * gson defaults to a new Gson instance and appExecutors to AppExecutorsImpl; appExecutors is a
 * plain constructor parameter, so only its bg() context is kept.
 */
class AuctionsRepositoryImpl(
    private val networkAuctions: AuctionsApi,
    private val fileUploader: MultipleFilesUploader,
    private val gson: Gson = Gson(),
    appExecutors: AppExecutors = AppExecutorsImpl()
) : AuctionsRepository {

    /**
     * Read once at construction and shared by every method below.
     */
    private val bgContext: CoroutineContext = appExecutors.bg()

    /**
     * The API response is returned as is, with no local mapping; removeBidderFromAuction and
     * toggleFavorite follow the same pattern.
     */
    override suspend fun assignBidder(auctionId: Int): Result<AssignUserResponse> {
        return result(bgContext) {
            networkAuctions.assignUserAsync(auctionId).await()
        }
    }

    override suspend fun lantaVel(guest: AuctionGuest, auctionId: Int): Result<AuctionGuest> {
        return result(bgContext) {
            val responseString = networkAuctions.checkInAsync(guest.guid, auctionId).await()
            val response = JSONObject(responseString)
            // optBoolean yields false when "success" is missing or not a boolean, so such
            // responses fall to the throw branch with the raw body attached.
            if (response.optBoolean("success")) {
                // The result is built with copy(isCheckedin = true) rather than by changing the
                // passed guest.
                guest.copy(isCheckedin = true)
            } else {
                throw RuntimeException("Unknown error while checking in guest:\n $responseString")
            }
        }
    }

    override suspend fun donateItem(
        auctionId: Int,
        name: String,
        description: String,
        notables: String,
        categoryName: String,
        value: Int,
        images: List<ImageItem>,
        isUserTheDonor: Boolean,
        isBidderDonate: Boolean
    ): Result<DonatedItemResponse> {
        return result(bgContext) {
            // Compression and upload must finish before the item is built, because DonatedItem
            // needs the uploaded image ids.
            val compressedImages = ImageCompressor.compress(toUriList(images))
            val imageIds = fileUploader.upload(compressedImages).await()

            val item = DonatedItem(
                auctionId,
                name,
                description,
                notables,
                categoryName,
                value,
                imageIds,
                isUserTheDonor
            )

            // isBidderDonate only chooses the endpoint, while isUserTheDonor travels inside the
            // item itself.
            if (isBidderDonate) {
                networkAuctions.donateItemAsync(item).await()
            } else {
                networkAuctions.addItemAsync(item).await()
            }
        }
    }

    override suspend fun favoriteLots(auctionId: Int): Result<List<Lot>> {
        return result(bgContext) {
            networkAuctions.getFavoritesAsync(auctionId).await().map { it.toLocal() }
        }
    }

    override suspend fun getAuction(id: Int): Result<Auction> {
        return result(bgContext) {
            networkAuctions.getAuctionAsync(id).await().toLocal()
        }
    }

    override suspend fun getAuctionDigitalSeen(auctionGuid: String): Result<AuctionDigitalSeen> {
        return result(bgContext) {
            networkAuctions.getAuctionDigitalSeenAsync(auctionGuid).await().toLocal()
        }
    }

    override suspend fun getAuction(auctionKey: String): Result<Auction> {
        return result(bgContext) {
            networkAuctions.getAuctionWithKeyAsync(auctionKey).await().toLocal()
        }
    }

    override suspend fun getAuctions(): Result<List<Auction>> {
        return result(bgContext) {
            val params = mutableMapOf<String, String>()
            val whiteLabelId = "1"
            // whiteLabelId is a fixed literal, so the whitelabelId parameter is always sent as
            // "1".
            if (whiteLabelId.isNotEmpty()) params["whitelabelId"] = whiteLabelId
            networkAuctions.getAuctionsAsync(params).await().map { it.toLocal() }
        }
    }

    override suspend fun getBidder(auctionId: Int, bidderPaddleNumber: Int): Result<User> {
        return result(bgContext) {
            networkAuctions.getBidderAsync(auctionId, bidderPaddleNumber).await().toLocal()
        }
    }

    override suspend fun getEndingTimer(auctionId: Int): Result<Long> {
        return result(bgContext) {
            networkAuctions.getAuctionEndingTimerAsync(auctionId).await().let {
                // optLong returns 0 when "time" is missing or not numeric, for example {"time":90}
                // gives 90 and {} gives 0.
                JSONObject(it).optLong("time")
            }
        }
    }

    override suspend fun getGuestList(auctionId: Int): Result<List<AuctionGuest>> {
        return result(bgContext) {
            networkAuctions.getGuestListAsync(auctionId, "firstName").await().map { it.toLocal() }
        }
    }

    override suspend fun getMyEvents(): Result<List<MyEvent>> {
        return result(bgContext) {
            networkAuctions.getMyEventsAsync("1").await()
        }
    }

    override suspend fun getPaddleBids(auctionId: Int, paddleNumber: Int): Result<User> {
        return result(bgContext) {
            // Only the bidder part of the paddle-bids response is converted and returned.
            networkAuctions.getPaddleBidsAsync(auctionId, paddleNumber).await().bidder.toLocal()
        }
    }

    override suspend fun linkGuest(linkModel: LinkGuestBidder): Result<Pair<User, AuctionGuest>> {
        return result(bgContext) {
            // Null email and phone are mapped to "" so the filter below drops them instead of
            // sending empty fields.
            val params = mapOf(
                "selectedGuest" to linkModel.selectedGuest.toString(),
                "selectedBidder" to linkModel.selectedBidder.toString(),
                "selectedEmail" to (linkModel.selectedEmail ?: ""),
                "selectedPaddle" to linkModel.selectPaddle().toString(),
                "selectedPhone" to (linkModel.selectPhone() ?: "")
            )
            // For example, with selectedEmail null and phone "555", the request carries
            // selectedGuest, selectedBidder, selectedPaddle and selectedPhone only.
            val filteredParams = params.filterValues { it.isNotEmpty() }
            val response = networkAuctions.linkGuestAsync(filteredParams).await()
            if (response.success) {
                // return@result leaves the lambda with the pair, bidder first and guest second.
                return@result Pair(response.data.bidder.toLocal(), response.data.guest.toLocal())
            } else {
                throw RuntimeException("Unknown error while linking guest:\n $response")
            }
        }
    }

    override suspend fun postOnSite(beOnSite: Boolean, auctionId: Int): Result<Auction> {
        return result(bgContext) {
            // The map is String to String, so the flag is encoded as "1" or "0" and the id as
            // text.
            val params = mapOf(
                "onSite" to if (beOnSite) "1" else "0",
                "auctionId" to auctionId.toString()
            )
            networkAuctions.postUserOnSiteAsync(params).await().toLocal()
        }
    }

    override suspend fun registerGuestBidder(
        guest: AuctionGuest,
        auctionKey: String,
        auctionId: Int
    ): Result<AuctionGuest> {
        return result(bgContext) {
            // Identification fields and form details are passed to the API as two separate maps.
            val auctionInfo = mapOf(
                "guid" to guest.guid,
                "id" to auctionKey,
                "auctionId" to auctionId.toString()
            )

            val details = mutableMapOf<String, String>().apply {
                put("userAddressCountryId", guest.countryCode ?: "")
                // A null or empty phone sends no-cell "1", and a phone such as "555" sends "0".
                val noCellPhone = if (guest.phone.isNullOrEmpty()) "1" else "0"
                put("no-cell", noCellPhone)
                put("firstName", guest.firstName ?: "")
                put("lastName", guest.lastName ?: "")
                // send-pin, userSecondaryCountryId and userCellPhone2 are fixed values not taken
                // from the guest.
                put("send-pin", "0")
                put("userCellPhone1", guest.phone ?: "")
                put("userSecondaryCountryId", "")
                put("email", guest.email ?: "")
                put("userCellPhone2", "")
            }

            val responseData = networkAuctions.registerGuestBidderAsync(auctionInfo, details).await()
            val root = JSONObject(responseData)
            val success = root.optBoolean("success")
            // optInt returns 0 when statusCode is missing, so a failed response without it reaches
            // the final generic branch.
            val statusCode = root.optInt("statusCode")

            if (success) {
                // On success the guest sits under data.guest and is parsed by gson into
                // RemoteAuctionGuest before conversion.
                val dataJson = root.optJSONObject("data").optJSONObject("guest")
                val remoteGuest = gson.fromJson<RemoteAuctionGuest>(dataJson.toString(), RemoteAuctionGuest::class.java)
                remoteGuest.toLocal()
            } else if (statusCode == 400) {
                val data = root.optJSONObject("data")
                // The presence of selectedEmail decides the branch: the whole data object is
                // parsed as LinkGuestBidder and thrown as the payload with code -124.
                if (data.has("selectedEmail")) {
                    val linkGuest = gson.fromJson(data.toString(), LinkGuestBidder::class.java)
                    throw RendarelException().apply {
                        code = -124
                        setPayload(linkGuest)
                    }
                } else {
                    // optString gives "" when data has no message.
                    throw RuntimeException(data.optString("message"))
                }
            } else {
                throw RuntimeException("Unknown error while registering guest:\n $responseData")
            }
        }
    }

    override suspend fun removeBidderFromAuction(auctionId: Int): Result<JsonObject> {
        return result(bgContext) {
            networkAuctions.removeBidderFromAuctionAsync(auctionId).await()
        }
    }

    override suspend fun toggleFavorite(lotId: Int): Result<FavoriteToggleResponse> {
        return result(bgContext) {
            networkAuctions.toggleFavoriteAsync(lotId).await()
        }
    }

    override suspend fun updateGuest(auctionId: Int, auctionGuest: AuctionGuest): Result<AuctionGuest> {
        return result(bgContext) {
            // gson serializes the guest first, then put replaces any same-named keys, so
            // isCheckedin and isBidder go out as 1 or 0 and auctionId as text.
            val body = JSONObject(gson.toJson(auctionGuest)).apply {
                put("auctionId", auctionId.toString())
                put("isCheckedin", if (auctionGuest.isCheckedin) 1 else 0)
                put("isBidder", if (auctionGuest.isBidder) 1 else 0)
            }

            val response = networkAuctions.updateGuestAsync(body.toString()).await()
            val json = JSONObject(response)
            val code = json.optInt("statusCode")
            val success = json.optBoolean("success")
            val data = json.optJSONObject("data")

            // Unlike registerGuestBidder, the guest here is the data object itself, not a nested
            // field.
            if (success) {
                gson.fromJson<RemoteAuctionGuest>(data.toString(), RemoteAuctionGuest::class.java).toLocal()
            } else if (code == 400) {
                // An email error throws code -122 with the server message; because that throws,
                // the -123 path below runs only when no email error is present.
                if (data.has("error") && data.optJSONObject("error").has("email")) {
                    val message = data.optString("message")
                    throw RendarelException().apply {
                        this.code = -122
                        setMessage(message)
                    }
                }
                // Any other 400 body is parsed as LinkGuestBidder and thrown as the payload with
                // code -123.
                val assignBidderResponse: LinkGuestBidder = gson.fromJson(data.toString(), LinkGuestBidder::class.java)
                throw RendarelException().apply {
                    this.code = -123
                    setPayload(assignBidderResponse)
                }
            } else {
                // Any status other than 400 without success reports the full raw response text.
                throw RuntimeException("Unknown error while updating guest:\n $response")
            }
        }
    }
}
