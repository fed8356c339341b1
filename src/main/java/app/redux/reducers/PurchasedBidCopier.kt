/*
 * Returns a copy of the bid with status PURCHASE; markWinningBidsPurchased applies it.
 */
package app.redux.reducers

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.local.Bid

object PurchasedBidCopier : (Bid) -> Bid {
    override fun invoke(currentBid: Bid): Bid = currentBid.copy(status = BidStatus.PURCHASE)
}
