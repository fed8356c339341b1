/*
 * Defines the sealed set of navigation destinations, each a subclass of NavigationAction, with
 * optional arguments such as background resources, ids or models. Every destination inherits four
 * mutable presentation settings: overlay visibility, menu lock mode, and enter and exit animation
 * resources. Many subclasses override the lock mode in an init block, which runs after the base
 * class initializers, so their value replaces the default. Destinations declared as object are
 * single shared instances, so any change to their settings carries over to every later use.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.R
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import com.rendarel.android.screens.ticketform.TicketFormFragment

sealed class NavigationAction {
    /**
     * These are public vars on the base class, so code holding an action can still change them
     * after construction.
     */
    var isMenuOverlayVisible = false
    /**
     * Subclasses without an init block keep LOCK_OPENED; the others set LOCK_CLOSED or UNLOCK.
     */
    var lockMenu = MenuLock.LOCK_OPENED
    /**
     * Animation resource ids from the app's R.anim, used as the defaults for every destination.
     */
    var inAnimation = R.anim.fast_slide_in_to_left
    var outAnimation = R.anim.fast_fade_out

    class Home(
        private val unit: Unit = Unit
    ) : NavigationAction()

    class Dashboard(
        val bgRes: Int = 0
    ) : NavigationAction()

    class Profile(
        private val unit: Unit = Unit
    ) : NavigationAction()

    class Alerts(
        private val unit: Unit = Unit
    ) : NavigationAction()

    class Help(
        private val unit: Unit = Unit
    ) : NavigationAction()

    /**
     * When no id is passed, invoiceId holds -1 and openInvoice holds false.
     */
    class Invoices(
        private val openInvoice: Boolean = false,
        val invoiceId: Int = -1
    ) : NavigationAction()

    class RecurringDonation(
    ) : NavigationAction()

    class Auctions(
        val bgRes: Int = 0
    ) : NavigationAction()

    class About(
        private val unit: Unit = Unit
    ) : NavigationAction()

    class Menu() : NavigationAction()

    /**
     * Unlike Dashboard and Auctions, bgRes has no default here, and data class equality compares
     * it.
     */
    data class Intro(
        val bgRes: Int
    ) : NavigationAction()

    /**
     * A data class needs at least one constructor property, and because Unit has one value, every
     * Search compares equal.
     */
    data class Search(
        private val unit: Unit = Unit
    ) : NavigationAction()

    /**
     * A single shared instance, so settings changed on it stay changed for every later LotDetails
     * dispatch.
     */
    object LotDetails : NavigationAction()

    data class DonateDetails(
        val auctionGuid: String
    ) : NavigationAction()

    data class BuyTickets(
        val ticketTab: TicketFilter
    ) : NavigationAction()

    object TicketDetails : NavigationAction()

    object AppUpdate : NavigationAction()

    data class TalvaRix(
        private val unit: Unit = Unit
    ) : NavigationAction() {
        init {
            // Runs after the base initializer, so this destination starts with the menu closed and
            // locked instead of LOCK_OPENED.
            lockMenu = MenuLock.LOCK_CLOSED
        }
    }

    object AuctionGuestDetails : NavigationAction()

    class TicketForm(
        val source: TicketFormFragment.Source
    ) : NavigationAction()

    class AdminTools() : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class AddItemMain(
        val isBidderDonate: Boolean = false
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class AddItemFill(
        val isUserTheDonor: Boolean
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class DonorInfo(
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class Tutorial(
        val isChooseable: Boolean = false
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class RecurringDonationDetail(
        val id: Long
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class EditRecurringDonation(
            val id: Long
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    /**
     * The init block runs once, when the object is first accessed.
     */
    object Chat : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class AddCreditCard(
            val style: AddCreditCardActivity.Style,
            val requestCode: Int? = null
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class AddShippingAddress(
            val requestCode: Int
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class InvoiceDetail(
            val invoice: Invoice
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class AddEditTicketGuestInfo(
            val guest: Guest
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

    class SelnoRio(
            val isEdit: Boolean
    ) : NavigationAction() {
        init {
            lockMenu = MenuLock.UNLOCK
        }
    }

}
