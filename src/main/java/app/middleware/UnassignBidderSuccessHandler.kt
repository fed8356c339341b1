/*
 * Reads the JSON reply to a bidder removal. A success value of 0 is treated as a refusal; any
 * other value reloads the auctions list and confirms with the auction id.
 */
package app.middleware

import app.state2.AppState
import com.google.gson.JsonObject
import com.rendarel.android.redux.actions.AuctionsAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.UnAssignUseAction
import redux.Store

class UnassignBidderSuccessHandler(private val store: Store<AppState>, private val start: UnAssignUseAction.Start): (JsonObject) -> Unit {
    override fun invoke(response: JsonObject) {
        // On 0, the first entry of "errors" is shown as a toast and dispatched as an Error. For
        // example, {"success":0,"errors":["Closed"]} shows "Closed".
        if (response.get("success").asInt == 0) {
            val message = response.getAsJsonArray("errors").get(0).asString
            store.dispatch(DialogAction.ShowToast(message))
            store.dispatch(UnAssignUseAction.Error(Throwable(message)))
        } else {
            store.dispatch(AuctionsAction.Load.List.Start)
            store.dispatch(UnAssignUseAction.Success(start.auctionId))
        }
    }

}
