/*
 * Gives a bid's item name, or null without an item, as sort key.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Bid

object BidItemNameGetter : (Bid) -> String? {
    override fun invoke(bid: Bid): String? = bid.item?.name
}
