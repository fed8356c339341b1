/*
 * Handles change events for the auction currently held in the store. A matching event is parsed
 * into a RemoteAuction, and its changed attribute names are read from the event. The store then
 * gets a model update carrying those names, followed by an update-received notice. Extra actions
 * are dispatched when the status is open, or when the status has just changed to closed.
 */
package app.socket

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.states.BannerStatus
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject
import app.util.ErrorParser

class AuctionUpdateProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)

            val auctionId: Int = values.optInt("id")
            val auction: Auction? = store.state.mainState.auction

            // A missing id reads as 0, and a null current auction never equals it, so events are
            // dropped until an auction is loaded.
            if (auctionId == auction?.id) {
                var update: RemoteAuction = parseModel(RemoteAuction::class.java, values)
                // An open status resets the banner before the model update is dispatched.
                if (update.status == AuctionStatus.OPEN) {
                    store.dispatch(BannerStatus.NOP)
                }

                val updateAttrs = with(ErrorParser) { attrs.jsonArrayToStrings() }
                store.dispatch(NodeAction.Update.AuctionModel(update.toLocal(), updateAttrs))
                store.dispatch(MainAction.AuctionUpdateReceived)
                // Both conditions are required, so a later edit to an already closed auction does
                // not mark bids again.
                if (updateAttrs.contains("status") && update.status == AuctionStatus.CLOSED) {
                    store.dispatch(MainAction.MarkWinningBidsPurchased)
                }
            }
        }
    }
}
