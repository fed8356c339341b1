/*
 * Builds one fundraiser row per category item, keyed by the fundraiser id, and passes each row the
 * click callback; a null list adds nothing.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.wellerel

import app.category.CategoryItem
import app.category.FundraiserModel
import com.rendarel.android.helpers.AsyncEpoxyController

class FundraiserController : AsyncEpoxyController<List<CategoryItem>>() {

    /**
     * Must be set before any non-empty build.
     */
    lateinit var onItemClickListener: (Int) -> Unit

    override fun buildModels(data: List<CategoryItem>?) {
        data?.forEach { item ->
            FundraiserModel()
                .id(item.fundraiser.id)
                .item(item)
                .progressListener(onItemClickListener)
                .addTo(this)
        }
    }
}
