/*
 * Turns bid events into store updates for the signed-in bidder's own bids in the current auction.
 * Events are filtered first on statusReason, then on bidder and auction. A bid that passes is
 * parsed into a local Bid, and its lot is filled from the store when the payload lacks one. It is
 * then dispatched as a model update with its changed attributes, followed by an update-received
 * notice and, unless the max bid was removed, a bid notification.
 */
package app.socket

import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject
import app.util.ErrorParser
import app.util2.SessionPrefs

class BidSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)
            val statusReason = values.optString("statusReason")
            // The compare against the enum name ignores case; a missing statusReason never
            // matches, so the event goes on.
            if (BidStatus.PREVIOUS_DELETED.name.equals(statusReason, true)) {
                return //bids whose previous entry was deleted are not handled
            }

            val bidderId = values.optInt("bidderId")
            val auctionId = values.optInt("auctionId")
            val identity = SessionPrefs.getIdentity()

            val auction: Auction? = store.state.mainState.auction

            // Missing ids read as 0, so an event without bidderId passes only if the stored
            // identity is also 0.
            if (bidderId != identity || auction == null || auction.id != auctionId) {
                return //only own bids in the current auction are handled
            }

            var remote: RemoteBid = parseModel(RemoteBid::class.java, values)
            var update: Bid = remote.toLocal()

            // An itemId of 0 means no lot. Otherwise the lot is taken from the store's lots by
            // that id, and the lookup may still leave item null.
            if (update.itemId != 0 && update.item == null) {
                //set the item if it was not included in the bid
                update = update.copy(item = store.state.mainState.lots.get(update.itemId))
            }

            store.dispatch(NodeAction.Update.BidModel(update, with(ErrorParser) { attrs.jsonArrayToStrings() }))
            store.dispatch(MainAction.BidUpdateReceived)
            // A removed max bid updates the model without a bid notification.
            if (update.statusReason != BidStatus.REMOVED_MAX_BID) {
                store.dispatch(ServiceMessageAction.Message.BidNotify(update))
            }
        }
    }

    companion object {
        private const val TAG = "BidSocketEventProcessor"
    }
}
