/*
 * Applies an auction start event to the store once it matches the current auction. The values
 * object becomes a RemoteAuction. Its timer fields start the timer, and its local form updates the
 * auction node together with the event's attribute names. A broadcast built from the stored
 * auction name and the event's "message" text is sent last.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemoteAuction
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.store.MainStore
import app.util.ErrorParser
import org.json.JSONObject

class AuctionStartSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        val attributes = event.optJSONArray(attributesKey)
        // An event without an id applies to the current auction
        if (json.has("id")) {
            val id = json.optInt("id")
            val auctionId = store.state.mainState.auction?.id
            if (auctionId == null || id != auctionId) return
        }

        // Parsing happens only after the id check, so events for other auctions are never parsed.
        val auctionModel = parseModel(RemoteAuction::class.java, json)
        val message = BroadcastSocketMessage()
        message.setName(store.state.mainState.auction?.name)
        message.messageText = json.optString("message")

        // timerRemaining is widened to Long for TimerAction.Start; the start and end times pass
        // through unchanged.
        store.dispatch(TimerAction.Start(auctionModel.timerRemaining.toLong(), auctionModel.timerStartTime, auctionModel.timerEndTime))
        store.dispatch(NodeAction.Update.AuctionModel(auctionModel.toLocal(), with(ErrorParser) { attributes.jsonArrayToStrings() }))
        store.dispatch(ServiceMessageAction.Message.Broadcast(message))
    }
}
