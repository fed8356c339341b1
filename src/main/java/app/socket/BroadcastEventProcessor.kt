/*
 * Parses the event's values as a BroadcastSocketMessage and dispatches it as a broadcast service
 * message, with no model-type or auction filter.
 */
package app.socket

import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class BroadcastEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            // The literal key equals valuesKey.
            val values = it.optJSONObject("values")
            val broadcastMessage = parseModel(BroadcastSocketMessage::class.java, values)
            store.dispatch(ServiceMessageAction.Message.Broadcast(broadcastMessage))
        }
    }
}
