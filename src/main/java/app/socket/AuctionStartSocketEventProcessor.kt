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

        val json = event.optJSONObject(getValuesKey())
        val attributes = event.optJSONArray(getAttributesKey())
        // An event without an id applies to the current auction
        if (json.has("id")) {
            val id = json.optInt("id")
            val auctionId = store.state.auction.value?.id
            if (auctionId == null || id != auctionId) return
        }

        // The auction model is parsed only after the id check passes.
        val auctionModel = parseModel(RemoteAuction::class.java, json)
        // The broadcast title comes from the stored auction name, not from the event. Its text is
        // the event's message field.
        val message = BroadcastSocketMessage()
        message.name = store.state.auction.value?.name
        message.messageText = json.optString("message")

        // The timer starts first, then the auction model is stored with changed attribute names,
        // then the broadcast is sent.
        store.dispatch(TimerAction.Start(auctionModel.timerRemaining, auctionModel.timerStartTime, auctionModel.timerEndTime))
        store.dispatch(NodeAction.Update.AuctionModel(auctionModel.toLocal(), ErrorParser.jsonArrayToStrings(attributes)))
        store.dispatch(ServiceMessageAction.Message.Broadcast(message))
    }
}
