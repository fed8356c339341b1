/*
 * Matches winning bids that are not buy-now on lots not SOLD. A bid without an item passes the
 * SOLD check, and ticket bids are not excluded.
 */
package app.redux.reducers

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.Bid

object UnsoldWinningBidFilter : (Bid) -> Boolean {
    override fun invoke(bid: Bid): Boolean =
        bid.status == BidStatus.WINNING && bid.bidType != BidType.BUY_NOW && bid.item?.status != LotStatus.SOLD
}
