/*
 * Matches lots with zero bids that are not live, direct-purchase or hidden.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Lot

object UnbidLotFilter : (Lot) -> Boolean {
    override fun invoke(lot: Lot): Boolean =
        lot.bidCount == 0 && !lot.isLive && !lot.isDirectPurchaseItem && !lot.isHidden

}
