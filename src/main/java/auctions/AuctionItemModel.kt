package auctions

import app.auctions.items.AuctionItem2
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction

/**
 * The auctions list's row as its controller builds it: the shared swipe helper, the auction, a tap
 * that opens it, the swiped-out remove action, and whether swiping is allowed.
 */
class AuctionItemModel : AuctionItem2() {

    override fun getDefaultLayout() = R.layout.auction_item2

    override fun id(vararg ids: Number?) = apply { super.id(*ids) }

    fun bindHelper(helper: ViewBinderHelper) = apply { swipeLayout = helper }

    fun item(auction: Auction) = apply { this.auction = auction }

    fun onItemClick(listener: ((Auction) -> Unit)?) = apply { onItemClick = listener }

    fun onItemRemove(listener: ((Auction) -> Unit)?) = apply { onActionClick = listener }

    fun enableSwipes(enabled: Boolean) = apply { isSwipeable = enabled }

    // a changed auction or swipe setting is a change, so that the row is bound again (My events turns swiping on)
    override fun equals(other: Any?) = other is AuctionItemModel && super.equals(other) && auction == other.auction && isSwipeable == other.isSwipeable

    override fun hashCode() = 31 * (31 * super.hashCode() + auction.hashCode()) + isSwipeable.hashCode()
}
