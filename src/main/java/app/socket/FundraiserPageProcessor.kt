/*
 * Applies fundraising page events to the current auction. The page is parsed from the event's
 * values and stored as a model update. A load of the page's donations is then started, using the
 * id of the parsed page.
 */
package app.socket

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.remote.RemoteFundraiser
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject

class FundraiserPageProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)
            val model = it.optString(modelKey)

            if (fundraisingPageType.equals(model, true)) {
                val eventId = values.optInt("eventId")
                val auction: Auction? = store.state.mainState.auction

                // The eventId is matched against the auction id; with no auction loaded, nothing
                // is applied.
                if (eventId != auction?.id) {
                    return
                }

                val fundraiser = parseModel(RemoteFundraiser::class.java, values).toLocal()
                store.dispatch(NodeAction.Update.FundraiserPage(fundraiser))
                // The id used here comes from the parsed page, not from eventId.
                store.dispatch(FundraiserAction.LoadDonations.Start(fundraiser.id))
            }
        }
    }
}
