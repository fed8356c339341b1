package app.redux.reducers

import com.rendarel.android.data.models.local.Bid

//bids placed on ticket lots
object TicketBidFilter : (Bid) -> Boolean {
    /**
     * A bid whose item is null is never treated as a ticket bid.
     */
    override fun invoke(bid: Bid): Boolean = bid.item?.isTicket == true
}
