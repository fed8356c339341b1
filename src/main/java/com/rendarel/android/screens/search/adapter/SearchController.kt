/*
 * Turns a list of lots plus a swipe flag into Epoxy rows for search results. A non-empty list
 * gives one row per lot, keyed by the lot id. An empty list gives a single empty-state row. The
 * two callbacks are copied onto each row at build time, so a callback changed later reaches the
 * rows only on the next build.
 */
package com.rendarel.android.screens.search.adapter

import app.lots.LotEpoxyModel
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.helpers.AsyncEpoxyTyped2Controller

class SearchController : AsyncEpoxyTyped2Controller<List<Lot>, Boolean>() {

    /** A new empty-state row for each build that finds no lots. */
    val emptyItem: SearchLotEmptyItem_ get() = SearchLotEmptyItem_().apply { id("emptyItem") }
    var onItemClicked: ((Lot) -> Unit)? = null
    var removeRecentItem: ((Lot) -> Unit)? = null

    override fun buildModels(data: List<Lot>, isSwipeEnabled: Boolean) {
        if (data.isEmpty()) {
            emptyItem.addTo(this)
        } else {
            data.forEach {
                LotEpoxyModel()
                    .id(it.id)
                    .onItemClicked(onItemClicked)
                    .removeRecentItem(removeRecentItem)
                    .lot(it)
                    .swipeEnabled(isSwipeEnabled)
                    .addTo(this)
            }
        }
    }
}
