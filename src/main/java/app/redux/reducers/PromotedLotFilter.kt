/*
 * True only when a lot's isPromoted value equals exactly 1.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Lot

object PromotedLotFilter : (Lot) -> Boolean {
    override fun invoke(lot: Lot): Boolean = lot.isPromoted == 1
}
