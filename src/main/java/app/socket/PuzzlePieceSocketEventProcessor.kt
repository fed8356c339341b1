/*
 * Sends a puzzle piece update to the store, pairing the parsed local piece with the event's
 * "itemId". No auction check is made, and a missing itemId reads as 0.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemotePuzzlePiece
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class PuzzlePieceSocketEventProcessor(private val store: MainStore) : SocketEventProcessor() {
    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        val lotId = json.optInt("itemId")

        val model = parseModel(RemotePuzzlePiece::class.java, json)
        store.dispatch(NodeAction.Update.PuzzlePieceUpdate(model.toLocal(), lotId))
    }
}
