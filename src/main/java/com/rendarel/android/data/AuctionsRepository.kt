/*
 * Declares the suspend operations for auctions, bidders and paddle numbers, favorites, on-site
 * attendance, guest registration and linking, the user's events and item donation. Every operation
 * returns its value inside a Result. Many calls identify an auction by its numeric id. Some use a
 * string key or GUID instead, and registerGuestBidder takes both a key and an id.
 */
package com.rendarel.android.data

import com.google.gson.JsonObject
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
import kotlin.Pair
import images.ImageItem

interface AuctionsRepository {

    suspend fun getAuctions(): Result<List<Auction>>

    /**
     * Looks up an auction by numeric id; the overload below uses a string key.
     */
    suspend fun getAuction(id: Int): Result<Auction>

    suspend fun getAuction(auctionKey: String): Result<Auction>

    suspend fun getEndingTimer(auctionId: Int): Result<Long>

    suspend fun assignBidder(auctionId: Int): Result<AssignUserResponse>

    /**
     * Both this and getPaddleBids take an auction id and a paddle number and return a User.
     */
    suspend fun getBidder(auctionId: Int, bidderPaddleNumber: Int): Result<User>

    suspend fun getPaddleBids(auctionId: Int, paddleNumber: Int): Result<User>

    /**
     * Takes only a lot id, with no auction id, and returns the toggle result.
     */
    suspend fun toggleFavorite(lotId: Int): Result<FavoriteToggleResponse>

    suspend fun favoriteLots(auctionId: Int): Result<List<Lot>>

    /**
     * beOnSite sets the flag's value for the given auction; the updated Auction is returned.
     */
    suspend fun postOnSite(
        beOnSite: Boolean,
        auctionId: Int
    ): Result<Auction>

    /**
     * Register a guest bidder
     */
    suspend fun registerGuestBidder(guest: AuctionGuest, auctionKey: String, auctionId: Int): Result<AuctionGuest>

    suspend fun getAuctionDigitalSeen(auctionGuid: String): Result<AuctionDigitalSeen>


    /**
     * Get a list of all of the registered guests for the auction
     */
    suspend fun getGuestList(auctionId: Int): Result<List<AuctionGuest>>


    /**
     * The result pairs the User with the AuctionGuest it was linked to.
     */
    suspend fun linkGuest(linkModel: LinkGuestBidder): Result<Pair<User, AuctionGuest>>


    suspend fun getMyEvents(): Result<List<MyEvent>>

    /**
     * Update the details of a guest
     */
    suspend fun updateGuest(auctionId: Int, auctionGuest: AuctionGuest): Result<AuctionGuest>


    suspend fun lantaVel(guest: AuctionGuest, auctionId: Int): Result<AuctionGuest>


    /**
     * Returns the raw JsonObject response rather than a mapped model.
     */
    suspend fun removeBidderFromAuction(auctionId: Int): Result<JsonObject>

    /**
     * The images list and the two donor flags go into one donation request; value is a
     * whole-number Int, while bid amounts elsewhere are Double.
     */
    suspend fun donateItem(auctionId: Int,
                           name: String,
                           description: String,
                           notables: String,
                           categoryName: String,
                           value: Int,
                           images: List<ImageItem>,
                           isUserTheDonor: Boolean,
                           isBidderDonate: Boolean): Result<DonatedItemResponse>

}
