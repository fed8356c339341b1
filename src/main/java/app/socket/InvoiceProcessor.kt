/*
 * Handles invoice events in two steps. The parsed invoice is posted at once on the default
 * EventBus. One second later, a reload of the full invoice list is dispatched to the store.
 */
package app.socket

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import com.rendarel.android.data.models.remote.RemoteInvoice
import com.rendarel.android.data.models.remote.toLocal
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject
import events.InvoiceEvent

class InvoiceProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val invoice = parseModel(RemoteInvoice::class.java, it.optJSONObject("values")).toLocal()
            EventBus.getDefault().post(InvoiceEvent(invoice))

            // The delayed reload runs on the main looper, whatever thread delivered the event.
            Handler(Looper.getMainLooper()).postDelayed( { requestInvoiceReload() }, 1000 )
        }
    }

    private fun requestInvoiceReload() {
        store.dispatch(InvoicesAction.LoadList.All.Get())
    }
}
