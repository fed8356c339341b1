/*
 * Defines the closed set of actions that the main screen's redux store handles, and each subclass
 * is an immutable value holding only the data its case needs. Because the hierarchy is sealed, a
 * when over MainAction can be checked for exhaustiveness by the compiler.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.screens.main.MainActivity
import images.ImageItem

sealed class MainAction {
    /**
     * Carries the auction, the bids and the user together, the same payload as
     * ReloadAuction.Success.
     */
    data class StartSession(val auction: Auction, val bids: List<Bid>, val user: User) : MainAction()
    data class Progress(val progressVisibility: Boolean) : MainAction()
    /**
     * Object actions carry no data, so each one is a single shared instance.
     */
    object Donate : MainAction()
    object TicketsOpened : MainAction()
    object BidUpdateReceived : MainAction()
    object AuctionUpdateReceived : MainAction()
    object EndSession : MainAction()
    object CheckUnpaidInvoices : MainAction()
    object MarkWinningBidsPurchased: MainAction()

    data class ChangeBackgroundResource(val context: MainActivity, val resource: Int) : MainAction()
    data class PostOnSite(val beOnSite: Boolean)

    /**
     * Groups the reload steps, and Start says whether progress should show.
     */
    sealed class ReloadAuction : MainAction() {
        data class Start(val showProgress: Boolean) : ReloadAuction()
        data class Success(val auction: Auction, val bids: List<Bid>, val user: User) : ReloadAuction()
    }

    sealed class ReloadBids : MainAction() {
        object Start : ReloadBids()
        data class Success(val bids: List<Bid>) : ReloadBids()
        data class Error(private val throwable: Throwable) : ReloadBids()
    }

    /**
     * Carries one donated item's form fields plus the target auctionId.
     */
    data class DonateItem(
        val auctionId: Int,
        val name: String,
        val description: String,
        val notables: String,
        val categoryName: String,
        val value: Int,
        val images: List<ImageItem>,
        val isUserTheDonor: Boolean
    ) : MainAction()

    data class LotBidUpdateReveived(val props: Lot) : MainAction()
}
