/*
 * True for lots marked as appeal that are not hidden.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Lot

object AppealLotFilter : (Lot) -> Boolean {
    override fun invoke(lot: Lot): Boolean = lot.isAppeal && !lot.isHidden
}
