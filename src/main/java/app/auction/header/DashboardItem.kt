/*
 * Defines the closed set of row kinds the auction dashboard can show, so an exhaustive when over
 * DashboardItem must handle each of them. Rows that carry no data are objects, and the others are
 * data classes compared by their values, with prices and totals held as strings.
 */
package app.auction.header

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.FundraiserDonation
import com.rendarel.android.data.models.local.User
import java.text.NumberFormat

sealed class DashboardItem {
    object SpacerItem : DashboardItem()

    data class AuctionInfo(val auction: Auction, val user: User, val isHeader: Boolean) : DashboardItem()

    data class FundraiserThermometer(
        val raised: String,
        val goal: String,
        val percentage: Int,
        val donations: Int,
        val wellerel: Int,
        val teams: Int
    ) : DashboardItem()

    object FooterItem : DashboardItem()

    data class BidHeader(val status: BidStatus, val count: Int, val totalPrice: String) : DashboardItem()

    /**
     * One bid row: type gives its status group, and the three BidAction values set what the left,
     * middle and right controls do. As a data class, the formatter also takes part in equals and
     * hashCode.
     */
    data class BidChild(
        val type: BidStatus,
        val bid: Bid,
        val priceFormatter: NumberFormat,
        val leftAction: BidAction,
        val middleAction: BidAction,
        val rightAction: BidAction
    ) : DashboardItem() {
        // The names the dashboard controller and the bid row read.
        val bidType get() = type
        val bidRecord get() = bid
        val numberFormat get() = priceFormatter
    }

    data class BidsTotal(val totalPrice: String) : DashboardItem()

    data class CreatePage(val isFirst: Boolean) : DashboardItem()

    data class FundraiserPageHeader(
        val id: Int,
        val name: String,
        val raised: String,
        val percentage: Int,
        val numberOfDonations: Int,
        val imageUrl: String
    ) : DashboardItem()

    data class FundraiserPageChild(
        val id: Int,
        val donations: List<FundraiserDonation>
    ) : DashboardItem()

    data class TicketHeader(val count: Int) : DashboardItem()

    object EmptyItem : DashboardItem()

    object BlankItem : DashboardItem()


    enum class BidStatus {
        WINNING,
        LOSING,
        PURCHASED,
        TICKETS
    }

    /**
     * One value is chosen per control slot of a BidChild.
     */
    enum class BidAction {
        NOP,
        NEW_MAX_BID,
        DELETE_MAX_BID,
        BID,
        BUY_MORE,
        DELETE
    }
}
