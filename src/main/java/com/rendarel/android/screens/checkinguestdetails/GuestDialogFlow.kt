/*
 * Sealed set of states for a guest dialog flow. Most steps carry the guest, and the linking steps
 * also carry the LinkGuestBidder model. Dismissed, Finished and Cancelled are singletons that hold
 * no data.
 */
package com.rendarel.android.screens.checkinguestdetails

import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.remote.LinkGuestBidder

sealed class GuestDialogFlow {
    object Dismissed : GuestDialogFlow()
    data class EditGuest(val guest: AuctionGuest) : GuestDialogFlow()
    data class LinkGuest(val guest: AuctionGuest, val linkModel: LinkGuestBidder) : GuestDialogFlow()
    /**
     * SelectPhone and SelectPaddle hold the same three fields, so either can be built from the
     * other without losing the registerToBid choice.
     */
    data class SelectPhone(val guest: AuctionGuest, val linkModel: LinkGuestBidder, val registerToBid: Boolean) : GuestDialogFlow()
    data class SelectPaddle(val guest: AuctionGuest, val linkModel: LinkGuestBidder, val registerToBid: Boolean) : GuestDialogFlow()
    data class RegisterToBid(val guest: AuctionGuest) : GuestDialogFlow()
    data class AddCreditCard(val guest: AuctionGuest) : GuestDialogFlow()
    data class UserExists(val guest: AuctionGuest, val linkModel: LinkGuestBidder) : GuestDialogFlow()
    object Finished : GuestDialogFlow()
    data class GuestRegisterComplete(val guest: AuctionGuest) : GuestDialogFlow()
    object Cancelled : GuestDialogFlow()
}
