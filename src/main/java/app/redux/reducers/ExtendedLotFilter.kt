/*
 * Matches EXTENDED lots that allow mobile bidding, are not direct-purchase items and are not
 * hidden.
 */
package app.redux.reducers

import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.Lot

object ExtendedLotFilter : (Lot) -> Boolean {
    override fun invoke(lot: Lot): Boolean =
        lot.status == LotStatus.EXTENDED && !lot.disableMobileBidding && !lot.isDirectPurchaseItem && !lot.isHidden
}
