/*
 * Renders a livestream lot screen by mapping each list item to its matching lot model: bid info,
 * status, header or lot info. Items of any other ListItem kind are skipped. Debug logging follows
 * a global flag, and exceptions passed to the swallow hook are thrown again, so they end the build
 * instead of passing silently.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.livestream

import com.rendarel.android.helpers.AsyncEpoxyController
import app.items.LotBidInfoModel
import app.items.LotInfoModel
import app.items.LotLivestreamHeaderModel
import app.items.LotStatusModel
import app.ui.list.ListItem
import app.res.DebugFlags

class LivestreamController : AsyncEpoxyController<List<ListItem>>() {

    init {
        setDebugLoggingEnabled(DebugFlags.enabled)
    }

    // model building errors are rethrown instead of being swallowed
    override fun onExceptionSwallowed(exception: RuntimeException) {
        // The base handler still runs first, so its own reporting happens before the throw.
        super.onExceptionSwallowed(exception)
        throw exception
    }

    /**
     * Every model of a kind gets the same fixed string id, so each kind should appear at most once
     * in the list to keep ids unique.
     */
    override fun buildModels(data: List<ListItem>) {
        for (item in data) {
            when (item) {
                is ListItem.BidInfoItem -> buildBidInfo(item)
                is ListItem.StatusItem -> buildStatus(item)
                is ListItem.LivestreamHeaderItem -> buildHeader(item)
                is ListItem.LotInfoItem -> buildLotInfo(item)
                else -> Unit
            }
        }
    }

    private fun buildBidInfo(bidInfo: ListItem.BidInfoItem) {
        LotBidInfoModel()
                .id("lotBidInfoLivestream")
                .item(bidInfo)
                .addTo(this)
    }


    private fun buildHeader(header: ListItem.LivestreamHeaderItem) {
        LotLivestreamHeaderModel()
                .id("lotHeaderLivestream")
                .item(header)
                .addTo(this)
    }

    private fun buildLotInfo(info: ListItem.LotInfoItem) {
        LotInfoModel()
                .id("lotInfoLivestream")
                .item(info)
                .addTo(this)
    }


    private fun buildStatus(status: ListItem.StatusItem) {
        LotStatusModel()
                .id("lotStatusLivestream")
                .item(status)
                .addTo(this)
    }
}
