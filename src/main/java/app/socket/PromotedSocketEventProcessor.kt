/*
 * Forwards livestream promo updates. Events whose values lack "id" or "isPromoted" are dropped.
 * The rest become a local model that is dispatched to the store one second later on the main
 * dispatcher.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemoteLivestreamPromo
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class PromotedSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {
    override fun process(event: JSONObject?) {
        if (event == null) return;
        val json = event.optJSONObject(valuesKey)
        if (!json.has("id") || !json.has("isPromoted")) return
        val model = parseModel(RemoteLivestreamPromo::class.java, json)
        val local = model.toLocal();

        // A new scope is created for each event, and process returns before the delayed dispatch
        // runs.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            delay(1000);
            store.dispatch(NodeAction.Update.LivestreamPromoItemUpdate(local));
        };
    }

    companion object {
        const val TAG = "PromotedSocketEventProcessor"
    }
}
