/*
 * Applies lot timer events. For an item-type event naming a lot of the current auction, the
 * event's message is broadcast first. Then a copy of the stored lot with the new timer fields is
 * dispatched. Only the three timer attribute names go with the update, and every other field of
 * the copy comes from the lot already in the store, not from the payload.
 */
package app.socket

import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.findLot
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class LotTimerProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let { it ->
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)
            val model = it.optString(modelKey)

            if (itemType.equals(model, true)) {
                // getInt throws when id is missing, rather than defaulting.
                values?.let { values ->
                    val lotId = values.getInt("id")
                    // With no auction or no matching lot, lot is null and the event is dropped
                    // without a broadcast.
                    val lot: Lot? = store.state.mainState.auction?.let { it.findLot(lotId) }

                    lot?.let {
                        val message = BroadcastSocketMessage().apply {
                            // getString throws if message is missing, so neither dispatch happens.
                            setMessageText(values.getString("message"))
                        }

                        store.dispatch(ServiceMessageAction.Message.Broadcast(message))

                        // Defaults match the category timer. For example, a payload with only
                        // timerRemaining 30 gives start 0, end 0 and remaining 30.
                        store.dispatch(
                            NodeAction.Update.LotModel(
                                it.copy(
                                    timerStartTime = values.optLong("timerStartTime", 0),
                                    timerEndTime = values.optLong("timerEndTime", 0),
                                    timerRemaining = values.optLong("timerRemaining", -1)
                                ), listOf(
                                    "timerStartTime",
                                    "timerEndTime",
                                    "timerRemaining"
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
