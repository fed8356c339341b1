/*
 * Applies lot bid reveals from item-type events. When the values carry a nested item object, that
 * object is parsed as a RemoteLot and dispatched to the store in local form.
 */
package app.socket

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.remote.RemoteLot
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class LotBidRevealProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let { it ->
            val values = it.optJSONObject(valuesKey)
            val model = it.optString(modelKey)
            // The lot is read from the nested item object, not from values itself.
            val lot = values?.optJSONObject("item")

            if (itemType.equals(model, true) && values != null && lot != null) {
                // Filters on auctionId. When auctionId is absent, the event is always applied;
                // when it is present, a null current auction rejects the event.
                var shouldUpdate = if (values.has("auctionId")) {
                    val auctionId: Int = values.optInt("auctionId")
                    val auction: Auction? = store.state.mainState.auction
                    auctionId == auction?.id
                } else true

                if (shouldUpdate) {
                    var remoteLot: RemoteLot = parseModel(RemoteLot::class.java, lot)
                    store.dispatch(MainAction.LotBidUpdateReveived(remoteLot.toLocal()))
                }
            }
        }
    }
}
