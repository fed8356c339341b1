/*
 * Lays out the auctions list from the auctions and a swipe flag, keeping the given order. A
 * recently-closed header is placed once, right before the first closed auction. When no auction is
 * closed, the header goes at the end, followed by an empty message. An empty list shows only the
 * large empty-state model. The three lateinit models must be assigned before building.
 */
package com.rendarel.android.screens.auctions.adapter

import auctions.AuctionItemModel
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.helpers.AsyncEpoxyTyped2Controller
import com.rendarel.android.screens.auctions.adapter.models.AuctionHeaderClosedModel_
import com.rendarel.android.screens.auctions.adapter.models.AuctionItemEmptyModel_
import app.res.DebugFlags
import app.util.ResourceUtils

class AuctionsAdapter : AsyncEpoxyTyped2Controller<List<Auction>, Boolean>() {

    var onItemClick: ((Auction) -> Unit)? = null
    var onItemRemove: ((Auction) -> Unit)? = null

    init {
        setDebugLoggingEnabled(DebugFlags.enabled)
    }

    /**
     * A single helper is shared by every row, so opening one swipe row closes any other open one.
     */
    private val bindHelper = ViewBinderHelper().apply { setOpenOnlyOne(true) }

    private var recentlyClosedAdded: Boolean = false

    lateinit var auctionsEmpty: AuctionItemEmptyModel_
    lateinit var recentlyClosedEmpty: AuctionItemEmptyModel_
    lateinit var recentlyClosed: AuctionHeaderClosedModel_

    override fun buildModels(data: List<Auction>, enableSwipes: Boolean) {
        // This is reset on each build, because the flag tracks whether the current build has added
        // the header yet.
        recentlyClosedAdded = false

        if (data.isEmpty()) {
            auctionsEmpty.setBigMode(true).addTo(this)
        } else {
            // For example, statuses OPEN, CLOSED, OPEN, CLOSED produce an OPEN row, the header,
            // then CLOSED, OPEN and CLOSED rows.
            data.onEach { item ->
                if (item.status == AuctionStatus.CLOSED && !recentlyClosedAdded) {
                    // add closed auctions header if at least one closed auction was found and header wasn't added yet
                    recentlyClosedAdded = true
                    recentlyClosed.setTitle2(ResourceUtils.getString(R.string.recently_closed)).addTo(this)
                }
                AuctionItemModel()
                    .id(item.id)
                    .bindHelper(bindHelper)
                    .item(item)
                    .onItemClick(onItemClick)
                    .onItemRemove(onItemRemove)
                    .enableSwipes(enableSwipes)
                    .addTo(this)
            }

            if (!recentlyClosedAdded) {
                // add closed auctions header and empty message if no closed auctions was found
                recentlyClosedAdded = true
                recentlyClosed.setTitle2(ResourceUtils.getString(R.string.recently_closed)).addTo(this)
                recentlyClosedEmpty.addTo(this)
            }
        }

    }
}
