/*
 * Defines the closed set of actions for a single auction guest: opening a guest, updating their
 * data, loading countries, pushing dialogs, ending the session, sending an auth link, linking and
 * registering bidders, removing cards, listing cards and checking in. Request variants such as
 * Open, Data and Load carry the inputs, while Success and Error variants carry outcomes. The
 * nested sealed classes let a `when` over any level, such as Update or CreditCards.List, be
 * checked for exhaustiveness.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow

sealed class AuctionGuestAction {

    data class Open(val guestGuid: String) : AuctionGuestAction()

    sealed class Update : AuctionGuestAction() {
        data class Data(val auctionGuest: AuctionGuest) : Update()
        data class Success(val auctionGuest: AuctionGuest) : Update()
        /**
         * Error writes its own equals, hashCode and toString around updateConflict alone, so two
         * Errors are equal when their conflicts are equal, including when both are null, and
         * hashCode gives 0 for null.
         */
        class Error protected constructor() : Update() {
            // Never assigned here; only readable
            var updateConflict: LinkGuestBidder? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Error) return false
                return updateConflict == other.updateConflict
            }

            override fun hashCode(): Int = updateConflict?.hashCode() ?: 0

            override fun toString(): String = "Error(updateConflict=$updateConflict)"
        }
    }

    sealed class Countries : AuctionGuestAction() {
        /**
         * Load carries no payload, so one object instance serves every request.
         */
        object Load : Countries()
        data class Success(val countries: CountriesCollection) : Countries()
    }

    data class PushDialog(val dialog: GuestDialogFlow) : AuctionGuestAction()
    object EndSession : AuctionGuestAction()

    data class SendAuthLink(val guest: AuctionGuest) : AuctionGuestAction()

    sealed class Link : AuctionGuestAction() {
        data class Data(
            val guest: AuctionGuest,
            val linkModel: LinkGuestBidder,
            val registerToBid: Boolean)
            : Link()
    }

    sealed class Register : AuctionGuestAction() {
        data class Data(val guest: AuctionGuest) : Register()
    }

    sealed class Card : AuctionGuestAction() {
        sealed class Remove : Card() {
            data class Data(
                val card: CreditCard,
                val guest: AuctionGuest)
                : Remove()

            /**
             * card is private, so it still counts in equals, hashCode and toString but cannot be
             * read from outside.
             */
            data class Success(private val card: CreditCard) : Remove()
        }
    }

    sealed class CreditCards : AuctionGuestAction() {
        sealed class List : CreditCards() {
            data class Load(val paddleNumber: Int) : List()
            /**
             * The full name kotlin.collections.List is needed because the enclosing sealed class
             * is itself named List and would shadow the standard type.
             */
            data class Success(val creditCards: kotlin.collections.List<CreditCard>) : List()
        }
    }

    sealed class CheckIn : AuctionGuestAction() {
        data class Data(val guest: AuctionGuest): CheckIn()
        data class Success(val guest: AuctionGuest): CheckIn()
        /**
         * throwable is private, so it takes part in equality and toString but is not readable by
         * handlers.
         */
        data class Error(private val throwable: Throwable): CheckIn()
    }
}
