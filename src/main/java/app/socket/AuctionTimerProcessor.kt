/*
 * Applies auction timer events from the socket to the store. The event's values are parsed as a
 * RemoteAuction and converted to local form, then dispatched as a timer model update followed by a
 * finalize action.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class AuctionTimerProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)

            // An event without an id is always applied. One with an id is applied only when it
            // matches the current auction, and a null auction never matches.
            val shouldUpdate = if (values.has("id")) {
                val auctionId: Int = values.optInt("id")
                auctionId == store.state.mainState.auction?.id
            } else true

            if (shouldUpdate) {
                parseModel(RemoteAuction::class.java, values).run {
                    store.dispatch(NodeAction.Update.TimerModel(toLocal()))
                    // Finalize follows the timer model update in dispatch order.
                    store.dispatch(TimerAction.Finalize)
                }
            }
        }
    }
}
