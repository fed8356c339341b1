package app.auction.header

import com.rendarel.android.R
import com.rendarel.android.data.models.local.Bid

/**
 * The dashboard's bid row as its controller builds it: the ids, a tap on the row, the swipe
 * actions and the row's bid.
 */
class BidItemModel2 : BidItemModel() {

    override fun getDefaultLayout() = R.layout.dashboard_bid_item

    fun amounts(vararg ids: Number?) = apply { id(*ids) }

    fun clickListener(listener: ((Bid) -> Unit)?) = apply { setOnClick(listener) }

    fun visibilityChangeListener(listener: ((Bid, DashboardItem.BidAction) -> Unit)?) = apply { setOnSwipe(listener) }

    fun item(item: DashboardItem.BidChild) = apply { this.item = item }

    // a changed bid or action is a change, so that the row is bound again
    override fun equals(other: Any?) = other is BidItemModel2 && super.equals(other) && item == other.item

    override fun hashCode() = 31 * super.hashCode() + item.hashCode()
}
