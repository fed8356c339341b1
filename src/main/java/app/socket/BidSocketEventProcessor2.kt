/*
 * Routes socket events by model name, compared case-insensitively with bidType,
 * donationPurchaseType and purchaseType, and ignores any other name. Each branch first requires
 * the event's auctionId to match the stored auction. Bid and purchase events also need bidderId to
 * equal the SessionPrefs identity, so only the user's own activity is handled. Bids update the bid
 * node, signal a bid update and raise a bid notice. Donations update donation props and start a
 * bid reload. Purchases raise a notice built from the purchase and its nested "item" lot.
 */
package app.socket

import com.rendarel.android.data.models.remote.RemoteBid
import com.rendarel.android.data.models.remote.RemoteDonation
import com.rendarel.android.data.models.remote.RemoteLot
import com.rendarel.android.data.models.remote.RemotePurchase
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.store.MainStore
import app.util.ErrorParser
import app.util2.Logger
import app.util2.SessionPrefs
import org.json.JSONObject

class BidSocketEventProcessor2(private val store: MainStore) : SocketEventProcessor() {
    override fun process(event: JSONObject?) {
        if (event == null) return

        val json = event.optJSONObject(valuesKey)
        val attributes = event.optJSONArray(attributesKey)
        val modelName = event.optString(modelKey)
        if (bidType.equals(modelName, ignoreCase = true)) {
            val auctionId = json.optInt("auctionId")
            // A missing stored auction returns through the elvis. A missing auctionId reads as 0,
            // so it matches only an auction whose id is 0.
            if (auctionId != (store.state.mainState.auction?.id
                    ?: return)
            ) return

            val localBidder = json.optInt("bidderId")
            if (localBidder != SessionPrefs.getIdentity()) return

            val model = parseModel(RemoteBid::class.java, json)
            val local = model.toLocal()
            store.dispatch(NodeAction.Update.BidModel(local, with(ErrorParser) { attributes.jsonArrayToStrings() }))
            store.dispatch(MainAction.BidUpdateReceived)
            store.dispatch(ServiceMessageAction.Message.BidNotify(local))

            if (bidFlag) {
                bidFlag = false
            }
        } else if (donationPurchaseType.equals(modelName, ignoreCase = true)) {
            // With no stored auction, the Int is compared with null, which is unequal, so the
            // event is dropped, just as in the bid branch.
            if (json?.optInt("auctionId") != store.state.mainState.auction?.id) return

            val remoteDonation = parseModel(RemoteDonation::class.java, json)
            val donation = remoteDonation.toLocal()
            store.dispatch(NodeAction.Update.AuctionDonateProps(donation))
            store.dispatch(MainAction.ReloadBids.Start)
        } else if (purchaseType.equals(modelName, ignoreCase = true)) {
            if (json?.optInt("auctionId") != store.state.mainState.auction?.id) return

            val localBidder = json?.optInt("bidderId")
            if (localBidder != SessionPrefs.getIdentity()) return

            val arrayLotJson = json.getJSONObject("item")
            try {
                // A failure to parse either model is logged under the "PurchaseSEP" tag, and no
                // notice is dispatched.
                val purchaseModel = parseModel(RemotePurchase::class.java, json)
                val lotModel = parseModel(RemoteLot::class.java, arrayLotJson)
                val purchase = purchaseModel.toLocal()
                val lot = lotModel.toLocal()
                store.dispatch(ServiceMessageAction.Message.PurchaseNotify(purchase, lot))
            } catch (ex: Exception) {
                Logger.logError("PurchaseSEP", "Can't parse purchase from json", ex)
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance; setBidFlag sets it, and
         * processing one of the user's own bids clears it.
         */
        private var bidFlag: Boolean = false

        fun setBidFlag(flag: Boolean) {
            bidFlag = flag
        }
    }
}
