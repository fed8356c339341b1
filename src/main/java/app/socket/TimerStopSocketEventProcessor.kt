/*
 * Stops the timer when a timer stop event concerns the current auction. It then broadcasts a
 * message carrying the stored auction name and the event's "message" text, dispatching the stop
 * before the broadcast.
 */
package app.socket

import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.TimerAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class TimerStopSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        event.optJSONArray(attributesKey)
        // An event without an id applies to the current auction
        if (json.has("id")) {
            val id = json.optInt("id")
            val auctionId = store.state.mainState.auction?.id
            if (auctionId == null || id != auctionId) return
        }

        // The name comes from the store, not the event. When no auction is loaded and the event
        // has no id, processing continues here with a null name.
        val message = BroadcastSocketMessage()
        message.setName(store.state.mainState.auction?.name)
        message.messageText = json.optString("message")

        store.dispatch(TimerAction.Stop)
        store.dispatch(ServiceMessageAction.Message.Broadcast(message))
    }
}
