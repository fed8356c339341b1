/*
 * Turns extended bidding on in the store when the socket reports it, then signals that an auction
 * update arrived.
 */
package app.socket

import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class ExtendedBiddingProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)

            // Same id filter as the auction timer handler: an event with no id is always applied,
            // and one with an id is applied only for the current auction.
            val shouldUpdate = if (values.has("id")) {
                val auctionId: Int = values.optInt("id")
                auctionId == store.state.mainState.auction?.id
            } else true

            if (shouldUpdate) {
                store.dispatch(NodeAction.Update.ExtendedBiddingOn)
                store.dispatch(MainAction.AuctionUpdateReceived)
            }
        }
    }
}
