/*
 * Keeps a category only if at least one item is neither hidden nor a ticket. The sequence stops at
 * the first such item, and a category with no items fails. The private objects adapt the two Lot
 * flags for filterNot.
 */
package app.redux.reducers

import com.rendarel.android.data.models.local.Category
import com.rendarel.android.data.models.local.Lot

object TicketCategoryFilter : (Category) -> Boolean {
    override fun invoke(category: Category): Boolean {
        return category.items.asSequence()
            .filterNot(LotHiddenGetter)
            .filterNot(LotTicketGetter)
            .any()
    }

    private object LotHiddenGetter : (Lot) -> Boolean {
        override fun invoke(lot: Lot): Boolean = lot.isHidden
    }

    private object LotTicketGetter : (Lot) -> Boolean {
        override fun invoke(lot: Lot): Boolean = lot.isTicket
    }
}
