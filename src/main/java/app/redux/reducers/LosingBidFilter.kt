/*
 * Matches LOSING bids unless their type is REMOVED. The same test drives both the losing list and
 * its count.
 */
package app.redux.reducers

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.local.Bid

object LosingBidFilter : (Bid) -> Boolean {
    override fun invoke(bid: Bid): Boolean = bid.status == BidStatus.LOSING && bid.bidType != BidType.REMOVED
}
