/*
 * Parses the event's values straight into the local Guest model, with no remote conversion and no
 * auction filter. The guest is dispatched with its ticketId, which reads as 0 when absent.
 */
package app.socket

import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class GuestProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val guest = parseModel(Guest::class.java, values)
            store.dispatch(NodeAction.Update.GuestModel(guest, values.optInt("ticketId")))
        }
    }
}
