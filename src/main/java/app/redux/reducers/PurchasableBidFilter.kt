/*
 * Decides whether a bid counts as a purchase. Ticket bids never do, and that check comes first, so
 * it overrides PURCHASE status. Otherwise the bid qualifies with PURCHASE status, as a winning
 * buy-now bid, or as a winning bid on a SOLD lot.
 */
package app.redux.reducers

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.Bid

object PurchasableBidFilter : (Bid) -> Boolean {
    override fun invoke(bid: Bid): Boolean {
        return when {
            bid.item?.isTicket == true -> false
            bid.status == BidStatus.PURCHASE -> true
            bid.status == BidStatus.WINNING && bid.bidType == BidType.BUY_NOW -> true
            bid.status == BidStatus.WINNING && bid.item?.status == LotStatus.SOLD -> true
            else -> false
        }
    }

}
