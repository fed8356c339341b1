/*
 * Applies stream status events. The values object becomes a RemoteAuction whose stream fields are
 * pushed into the store, followed by an auction-update-received action. Before these updates, it
 * may announce a starting livestream, and it resets the stored promo when the donation block is
 * promoted.
 */
package app.socket

import app.auction.category.LivestreamFragment
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.data.models.local.LivestreamPromo
import org.json.JSONObject

class StreamSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        val model = parseModel(RemoteAuction::class.java, json)

        // This reads the stored status before LivestreamStatusUpdate is dispatched below. The
        // announcement therefore fires only when a stored non-ON status meets an incoming ON, not
        // on repeated ON events, and never while LivestreamFragment reports itself active.
        if (model.streamStatus == AuctionStreamStatus.ON &&
            store.state.mainState.auction?.streamStatus != AuctionStreamStatus.ON &&
            !LivestreamFragment.isActive() &&
            store.state.mainState.auction != null) {
                store.dispatch(ServiceMessageAction.Message.LivestreamAnnouncement(store.state.mainState.auction?.name.orEmpty()))
        }

        val localPromo = store.state.mainState.livestreamPromo

        if(model.isPromotedDonationBlock && (localPromo != null)){
            // Keeps the existing promoItemId and passes 0 as the second value.
            val copy = LivestreamPromo(localPromo.promoItemId, 0);
            store.dispatch(NodeAction.Update.LivestreamPromoItemUpdate(copy));
        }
        store.dispatch(NodeAction.Update.LivestreamPromoDonationUpdate(model.isPromotedDonationBlock))
        store.dispatch(NodeAction.Update.LivestreamStatusUpdate(model.streamStatus,model.streamDateStart,model.streamDateCompleted,model.streamUrl.orEmpty(),model.streamProvider.orEmpty()))

        store.dispatch(MainAction.AuctionUpdateReceived)
    }

    companion object {
        const val TAG = "StreamSocketEventProcessor"
    }
}
