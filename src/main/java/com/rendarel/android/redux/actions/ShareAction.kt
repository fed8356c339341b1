/*
 * Defines share actions for an auction, a lot or a ticket, each carrying the Auction and the
 * sharing User.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User

sealed class ShareAction {
    /**
     * Data classes, so two actions with equal fields compare equal.
     */
    data class ShareAuction(val auction: Auction, val user: User) : ShareAction()
    data class ShareLot(val lot: Lot, val auction: Auction, val user: User) : ShareAction()
    data class ShareTicket(val guest: Guest, val auction: Auction, val user: User) : ShareAction()
}
