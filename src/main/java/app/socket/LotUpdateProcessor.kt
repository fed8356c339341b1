/*
 * Applies lot change events for the current auction. The values are parsed into a RemoteLot and
 * the changed attribute names are read; a top-level image field is copied in and flagged as
 * imageUrl. After conversion to local form, a newly promoted lot first demotes the lot that was
 * promoted before. The lot update is then dispatched with its attribute list, followed by a
 * bid-update notice.
 */
package app.socket

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.findPromoted
import com.rendarel.android.data.models.remote.RemoteLot
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.store.MainStore
import org.json.JSONObject
import app.util.ErrorParser

class LotUpdateProcessor(private val store: MainStore) : SocketEventProcessor() {

    override fun process(event: JSONObject?) {
        event?.let {
            val values = it.optJSONObject(valuesKey)
            val attrs = it.optJSONArray(attributesKey)
            val model = it.optString(modelKey)

            // Both values and attributes must be present, so an item event without an attributes
            // array is ignored.
            if (itemType.equals(model, true) && values != null && attrs != null) {
                var shouldUpdate = if (values.has("auctionId")) {
                    val auctionId: Int = values.optInt("auctionId")
                    val auction: Auction? = store.state.mainState.auction
                    auctionId == auction?.id
                } else true

                if (shouldUpdate) {
                    // The image arrives under its own key, separate from the parsed fields, and is
                    // applied only when it is non-empty.
                    val imageUrl = values.optString("image")
                    var remoteLot: RemoteLot = parseModel(RemoteLot::class.java, values)
                    var updateAttrs = with(ErrorParser) { attrs.jsonArrayToStrings() }

                    if (!imageUrl.isNullOrEmpty()) {
                        //copy the new image to the object model
                        remoteLot = remoteLot.copy(
                            imageUrl = imageUrl
                        )
                        //mark it as included in the change attributes
                        updateAttrs = updateAttrs.toMutableList().apply {
                            // The attribute list is first copied into a mutable list, e.g. [title]
                            // becomes [title, imageUrl].
                            add("imageUrl")
                        }
                    }

                    //convert to local
                    val local: Lot = remoteLot.toLocal()
                    //promote change -> unset previous promoted
                    if (local.isPromoted == 1 && updateAttrs.contains("isPromoted")) {
                        // findPromoted reads the state before the new lot is dispatched, so it
                        // finds the lot promoted earlier. That lot is sent with only the
                        // isPromoted attribute.
                        store.state.mainState.auction.findPromoted()?.let {
                            store.dispatch(NodeAction.Update.LotModel(
                                it.copy(isPromoted = 0), listOf("isPromoted")
                            ))
                        }
                    }

                    //update lot model
                    store.dispatch(NodeAction.Update.LotModel(
                        local, updateAttrs
                    ))

                    // A bid-update notice follows every applied lot change.
                    store.dispatch(MainAction.BidUpdateReceived)
                }
            }
        }
    }
}
