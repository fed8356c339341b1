/*
 * Applies category timer events to the store. Only an event whose model is the category type and
 * whose id names a category of the current auction is used. For that category, the event's message
 * is broadcast first. Then the new timer values are dispatched as TimerData keyed by the category
 * id.
 */
package app.socket

import com.rendarel.android.data.models.TimerData
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class CategoryTimerProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let { it ->
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)
            val model = it.optString(modelKey)

            if (categoryType.equals(model, true)) {
                // getInt throws a JSONException when id is missing or not numeric, rather than
                // defaulting to 0.
                values?.let { values ->
                    val categoryId = values.getInt("id")
                    val category = store.state.mainState.auction?.categories?.firstOrNull {
                        it.id == categoryId
                    }

                    // An unknown category, or a null auction or category list, ends processing
                    // with no broadcast.
                    category?.let {
                        // Missing start and end times default to 0, and a missing remaining time
                        // defaults to -1. For example, a payload with only timerEndTime 500 gives
                        // start 0, end 500 and remaining -1.
                        val timerData = TimerData(
                            timerStartTime = values.optLong("timerStartTime", 0),
                            timerEndTime = values.optLong("timerEndTime", 0),
                            timerRemaining = values.optLong("timerRemaining", -1)
                        )

                        val message = BroadcastSocketMessage().apply {
                            // getString throws when message is absent, so neither dispatch below
                            // happens.
                            setMessageText(values.getString("message"))
                        }

                        store.dispatch(ServiceMessageAction.Message.Broadcast(message))
                        store.dispatch(NodeAction.Update.CategoryTimer(categoryId, timerData))
                    }
                }
            }
        }
    }
}
