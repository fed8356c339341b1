/*
 * Handles an auction reset pushed over the socket. Once the event is known to concern the auction
 * in the store, it posts "event.reset" on the default EventBus, ends the session and then asks for
 * the auction-reset prompt, in that order.
 */
package app.socket

import org.greenrobot.eventbus.EventBus
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class AuctionResetSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        // An event without an id applies to the current auction
        if (json.has("id")) {
            val id = json.optInt("id")
            val auctionId = store.state.mainState.auction?.id
            // With no auction in the store, any event that carries an id is dropped; id 7 against
            // stored auction 9 also returns.
            if (auctionId == null || id != auctionId) return
        }

        val eventBus = EventBus.getDefault()
        eventBus.post("event.reset")
        store.dispatch(MainAction.EndSession)
        store.dispatch(DialogAction.PromptAuctionReset)
    }
}
