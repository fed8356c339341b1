/*
 * Bundles one guest's details with their credit cards and the available countries. It also holds
 * an optional LinkGuestBidder collision (null when there is none), an updated flag and the current
 * dialog flow.
 */
package app.state

import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow

data class AuctionGuestState(
        val guest: AuctionGuest,
        val creditCards: List<CreditCard>,
        val countries: CountriesCollection,
        val linkGuestBidderCollision: LinkGuestBidder?,
        val isGuestUpdated: Boolean,
        val dialogFlow: GuestDialogFlow
)
