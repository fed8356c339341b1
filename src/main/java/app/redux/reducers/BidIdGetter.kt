/*
 * Reads a bid's id, turning filtered bids into id lists.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Bid

object BidIdGetter : (Bid) -> Long {
    override fun invoke(bid: Bid): Long = bid.id
}
