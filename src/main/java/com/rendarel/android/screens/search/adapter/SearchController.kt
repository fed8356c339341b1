package com.rendarel.android.screens.search.adapter

import app.lots.LotEpoxyModel
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.helpers.AsyncEpoxyTyped2Controller

/**
 * Renders lots, or only the empty item when the list is empty.
 */
class SearchController : AsyncEpoxyTyped2Controller<List<Lot>, Boolean>() {

    /**
     * Must be assigned before the first build, or the first empty list throws.
     */
    lateinit var emptyItem: SearchLotEmptyItem_
    var onItemClicked: ((Lot) -> Unit)? = null
    var removeRecentItem: ((Lot) -> Unit)? = null

    override fun buildModels(data: List<Lot>, isSwipeEnabled: Boolean) {
        if (data.isEmpty()) {
            emptyItem.addTo(this)
        } else {
            data.forEach {
                // Ids come from lot ids so Epoxy can match rows across rebuilds.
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
