/*
 * Declares the operations on the signed-in user: loading the app, user, terms, auctions, bids and
 * organizations, updating or removing the account, leaving an organization, sending auto-login
 * links, and managing app and push notifications. Every member suspends and returns a Result.
 */
package com.rendarel.android.data

import com.google.gson.JsonObject
import com.rendarel.android.data.models.NotificationServiceType
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Device
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.models.remote.TheApp
import com.rendarel.android.data.network.api_services.UserApi

interface UserRepository {
    suspend fun getApp() : Result<TheApp>
    suspend fun getUser() : Result<User>
    /**
     * Account removal returns the raw JsonObject body, as removeUserFromOrg does, with no model to
     * parse it into.
     */
    suspend fun removeUserAccount() : Result<JsonObject>
    suspend fun loadTerms() : Result<String>
    suspend fun getUserAuctions() : Result<List<Auction>>
    suspend fun getUserBids(auctionId: Int) : Result<List<Bid>>
    /**
     * The update payload type is nested in UserApi, so this interface depends on that network API
     * type.
     */
    suspend fun updateUser(model: UserApi.UpdateUserModel): Result<User>
    suspend fun sendAutoLoginLink(guid: String): Result<String>
    suspend fun removeUserFromOrg(orgGuid: String) : Result<JsonObject>
    suspend fun enableAppNotifications(service: NotificationServiceType): Result<Device>
    suspend fun getUserOrganizations(): Result<List<UserOrg>>
    /**
     * deviceId is an Int here, but LanlaLioTokenRepository.updateDevice takes a String id.
     */
    suspend fun unregisterDeviceFromPush(deviceId: Int): Result<Device>
}
