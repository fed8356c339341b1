/*
 * Builds one lot row per item, keyed by lot id. Each row gets the shared click callbacks and that
 * lot's own timer LiveData, looked up from a map by the same id.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.category

import androidx.lifecycle.LiveData
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.helpers.AsyncEpoxyController
import app.lot.LotItem
import app.lot.LotModel

class CategoryController : AsyncEpoxyController<List<LotItem>>() {

    var itemClickListener: ((Lot) -> Unit)? = null
    var favoriteClickListener: ((Int) -> Unit)? = null
    var categoryTimerLiveData: LiveData<Long>? = null
    var itemTimersLiveData: Map<Int, LiveData<Long>>? = null

    override fun buildModels(data: List<LotItem>) {
        data.forEach { lotWithDetails ->
            val timerLiveData = itemTimersLiveData?.get(lotWithDetails.lot.id)
            add(
                LotModel()
                    .ids(lotWithDetails.lot.id)
                    .lot(lotWithDetails)
                    .onLotClick(itemClickListener)
                    .onTimerTick(favoriteClickListener)
                    .timer(timerLiveData)
            )
        }
    }
}
