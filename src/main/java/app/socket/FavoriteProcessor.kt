/*
 * Mirrors favorite changes from the socket into the store by adding or removing the item id, then
 * signals a bid update.
 */
package app.socket

import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class FavoriteProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            // Any action other than add (case ignored), including a missing one, removes the
            // favorite.
            val isAdd = "add".equals(values.optString("action"), true)
            // A missing itemId reads as 0 and is still dispatched.
            val itemId = values.optInt("itemId")

            if (isAdd) {
                store.dispatch(FavoriteAction.Change.AddFavorite(itemId))
            } else {
                store.dispatch(FavoriteAction.Change.RemoveFavorite(itemId))
            }

            store.dispatch(MainAction.BidUpdateReceived)
        }
    }
}
