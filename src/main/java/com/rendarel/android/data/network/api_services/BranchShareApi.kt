package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.Result
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User

/** Shares an auction, a lot or a guest's ticket as a deep link. */
interface BranchShareApi {
    suspend fun shareAuction(auction: Auction, user: User): Result<ShareResponse>
    suspend fun shareLot(auction: Auction, lot: Lot, user: User): Result<ShareResponse>
    suspend fun shareGuestTicket(guest: Guest, auction: Auction, user: User): Result<ShareResponse>

    data class ShareResponse(val success: Boolean, val errors: List<String>? = null)
}
