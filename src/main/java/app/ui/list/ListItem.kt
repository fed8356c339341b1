/*
 * Defines the closed set of row models for lists about lots and fundraisers: headers, bid and
 * status rows, fundraiser progress, members and donations, lot details, tabs and bid history.
 * Because ListItem is sealed, a when over it can cover every row type without an else branch.
 */
package app.ui.list

import app.leaderboard.LeaderboardItem
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import java.text.NumberFormat

sealed class ListItem {

    /**
     * Carries its own NumberFormat, so the row formats lot amounts without a shared formatter.
     */
    data class HeaderItem(
        val bidder: String,
        val isCurrentUserWinner: Boolean,
        val lot: Lot,
        val layoutHeight: Int,
        val isFavorite: Boolean,
        val currencyFormatter: NumberFormat
    ) : ListItem()

    data class LivestreamHeaderItem(
        val bidder: String,
        val isCurrentUserWinner: Boolean,
        val lot: Lot,
        val layoutHeight: Int,
        val currencyFormatter: NumberFormat
    ) : ListItem()

    /**
     * The only row with var fields. Changing one after the item is stored also changes its equals
     * and hashCode results. itemCode defaults to null when omitted.
     */
    data class BidInfoItem(
        var bidsCount: Int,
        var bidIncrement: String,
        var itemCode: String? = null,
        var isVisible: Boolean,
        var layoutHeight: Int
    ) : ListItem()

    data class StatusItem(
        val statusText: String,
        val isVisible: Boolean,
        val layoutHeight: Int
    ) : ListItem()

    data class PuzzleThankMessageItem(
        val message: String
    ) : ListItem()

    /**
     * Each fundraiser row holds the whole Fundraiser and picks the fields it needs itself.
     */
    data class FundraiserHeaderItem(val fundraiser: Fundraiser, val layoutHeight: Int) : ListItem()

    data class FundraiserStatusItem(
        val fundraiser: Fundraiser,
        val priceFormatter: NumberFormat
    ) : ListItem()

    data class FundraiserThermometerItem(
        val fundraiser: Fundraiser,
        val priceFormatter: NumberFormat
    ) : ListItem()

    /**
     * Wraps a leaderboard entry so the same data can appear as a fundraiser member row.
     */
    data class FundraiserMembersItem(val entry: LeaderboardItem.EntryItem): ListItem()

    data class FundraiserDonationItem(
        val donation: FundraiserDonation,
        val priceFormatter: NumberFormat
    ) : ListItem()

    /**
     * Amounts arrive as ready-made strings; category and donor may be null.
     */
    data class LotInfoItem(
        val marketValue: String,
        val minBid: String,
        val category: String?,
        val donor: String?
    ) : ListItem()

    /**
     * The two flags tell the tab row which context it sits in, alongside the selected tab.
     */
    data class LotTabsItem(
        val tab: LotDataTab,
        val isPurchases: Boolean,
        val isFundraiser: Boolean
    ) : ListItem()

    data class LotTabDataItem(
        val text: String
    ) : ListItem()

    /**
     * isVisible lets the loader row stay in the list while it is shown or hidden.
     */
    data class LotHistoryLoaderItem(
        val isVisible: Boolean
    ) : ListItem()

    /**
     * bidderName may be null; isCurrentUser marks bids placed by the signed-in user.
     */
    data class LotHistoryItem(
        val bidderName: String?,
        val bidDate: String,
        val bidTime: String,
        val itemPrice: String,
        val isCurrentUser: Boolean
    ) : ListItem()

    data class LotHistoryEmptyItem(
        val text: String
    ) : ListItem()
}
