package app.lots

import com.rendarel.android.R
import com.rendarel.android.data.models.local.Lot

/**
 * The search result row as its controller builds it: a tap on the row opens the lot, and the
 * swiped-out delete label removes it from the recent scans; swiping works where it is enabled.
 */
class LotEpoxyModel : LotItemModel() {

    override fun getDefaultLayout() = R.layout.search_lot_item_layout

    fun onItemClicked(listener: ((Lot) -> Unit)?) = apply { onDetailsClick = listener }

    fun removeRecentItem(listener: ((Lot) -> Unit)?) = apply { onLotSelected = listener }

    fun lot(lot: Lot) = apply { this.lot = lot }

    fun swipeEnabled(enabled: Boolean) = apply { draggable = enabled }

    override fun id(vararg ids: Number?) = apply { super.id(*ids) }

    // a changed lot or swipe setting is a change, so that the row is bound again (a scan turns swiping on)
    override fun equals(other: Any?) = other is LotEpoxyModel && super.equals(other) && lot == other.lot && draggable == other.draggable

    override fun hashCode() = 31 * (31 * super.hashCode() + lot.hashCode()) + draggable.hashCode()
}
