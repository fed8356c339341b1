/*
 * Renders an auction dashboard from a flat list of dashboard items, mapping each item type to one
 * or two list rows. Expand state for the info section and the three bid groups lives in this
 * controller. Clicking a row's expand toggle calls back here, updates that state and rebuilds from
 * the current data, so the rows appear or vanish without new data being supplied. Bid groups act
 * as an accordion: opening one closes the other two and the info section.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.dashboard.controllers

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.User
import com.rendarel.android.helpers.AsyncEpoxyController
import app.auction.header.BidItemModel2
import app.auction.header.BidSumHeaderModel
import app.auction.header.BidsTotalModel
import app.auction.header.TalvaRixModel
import app.auction.header.DashboardAuctionInfoChildModel
import app.auction.header.DashboardAuctionInfoHeaderModel
import app.auction.header.DashboardItem
import app.auction.header.DashboardUserInfoHeaderModel
import app.auction.header.DonateItemModel2
import app.auction.header.PoweredByModel
import app.auction.header.TicketsHeaderModel

class AuctionDashboardController : AsyncEpoxyController<List<DashboardItem>>() {

    var onSwipeActionClicked: ((Bid, DashboardItem.BidAction) -> Unit)? = null
    var onShareClicked: ((Auction, User) -> Unit)? = null
    var onItemClicked: ((Bid) -> Unit)? = null
    var onGroupCollapseExpand: ((Boolean) -> Unit)? = null
    var onContactClicked: ((Int) -> Unit)? = null

    var onTalvaRixItemClick: (() -> Unit)? = null
    var onDonateItemClick: (() -> Unit)? = null
    var onTicketsClicked: (() -> Unit)? = null

    /**
     * Only the header rows' toggle changes this flag, and any bid-group toggle resets it. The info
     * child rows are built only while it is true.
     */
    private var isInfoExpanded: Boolean = false
    var isWinningExpanded: Boolean = false
    var isLosingExpanded: Boolean = false
    var isPurchasedExpanded: Boolean = false

    /**
     * These are stored once as fields, so every build hands the header rows the same listener
     * instances.
     */
    private val infoExpandListener: (Boolean) -> Unit = { isExpanded -> toggleInfoExpand(isExpanded) }
    private val bidExpandListener: (Boolean, DashboardItem.BidStatus) -> Unit =
        { isExpanded, status -> toggleBidExpand(isExpanded, status) }

    private fun toggleInfoExpand(isExpanded: Boolean) {
        isInfoExpanded = isExpanded

        setData(currentData?.toList())
    }

    /**
     * This is public, so a caller can open or close a group directly. Each branch sets its own
     * group to the requested value and forces the other two closed. A status outside the three
     * groups leaves the flags unchanged but still collapses info, rebuilds and reports.
     */
    fun toggleBidExpand(isExpanded: Boolean, status: DashboardItem.BidStatus) {
        isInfoExpanded = false

        when (status) {
            DashboardItem.BidStatus.WINNING -> {
                isWinningExpanded = isExpanded
                isLosingExpanded = false
                isPurchasedExpanded = false
            }
            DashboardItem.BidStatus.LOSING -> {
                isWinningExpanded = false
                isLosingExpanded = isExpanded
                isPurchasedExpanded = false
            }
            DashboardItem.BidStatus.PURCHASED -> {
                isWinningExpanded = false
                isLosingExpanded = false
                isPurchasedExpanded = isExpanded
            }
            else -> {}
        }
        // The rebuild uses a fresh copy of the current data, so the new flags take effect in the
        // rows.
        setData(currentData?.toList())
        // The host hears the requested state even if the group turns out to have no children to
        // show.
        onGroupCollapseExpand?.invoke(isExpanded)
    }

    // A group shows its children only when it has any and was expanded
    private fun getExpandValueFor(status: DashboardItem.BidStatus): Boolean {
        // This reads the data last set, not the list being built, and is rescanned for every
        // header and child. Example: with isLosingExpanded true and no LOSING children, the LOSING
        // header shows as not selected and no rows follow it.
        val items = currentData?.filterIsInstance<DashboardItem.BidChild>().orEmpty()
        val hasWinning = items.count { it.bidType == DashboardItem.BidStatus.WINNING } > 0
        val hasLosing = items.count { it.bidType == DashboardItem.BidStatus.LOSING } > 0
        val hasPurchased = items.count { it.bidType == DashboardItem.BidStatus.PURCHASED } > 0

        return when (status) {
            DashboardItem.BidStatus.WINNING -> (isWinningExpanded && hasWinning)
            DashboardItem.BidStatus.LOSING -> (isLosingExpanded && hasLosing)
            DashboardItem.BidStatus.PURCHASED -> (isPurchasedExpanded && hasPurchased)
            else -> false
        }
    }

    private fun buildTalvaRixSection() {
        add(
            TalvaRixModel()
                .id("talvaRix")
                .onGuestCheckInClick(onTalvaRixItemClick)
        )
    }

    private fun buildDonateItemSection() {
        add(
            DonateItemModel2()
                .id("donateItem")
                .onClickListener(onDonateItemClick)
        )
    }

    /**
     * The id is the total itself, so a changed total gives the row a new identity.
     */
    private fun buildBidsTotal(bidsTotal: DashboardItem.BidsTotal) {
        add(
            BidsTotalModel()
                .id(bidsTotal.totalPrice)
                .totalPrice(bidsTotal.totalPrice)
        )
    }

    private fun buildPoweredBySection() {
        add(
            PoweredByModel()
                .id("poweredBy")
        )
    }

    private fun buildTicketSection(tickets: DashboardItem.TicketHeader) {
        add(
            TicketsHeaderModel()
                .id("ticketsHeader")
                .ticketsCount(tickets.count)
                .onViewAllClicked(onTicketsClicked)
        )
    }

    private fun buildInfoSection(info: DashboardItem.AuctionInfo) {
        // A header item adds two rows, the user info and the auction info header. Non-header info
        // items add a child row only while the header is expanded.
        if (info.isHeader) {
            add(
                DashboardUserInfoHeaderModel()
                    .id(info.auction.name)
                    .userInfo(info)
            )

            add(
                DashboardAuctionInfoHeaderModel()
                    .headerIds(info.auction.id)
                    .info(info)
                    .onAuctionClicked(onShareClicked)
                    .onExpandedChanged(infoExpandListener)
                    .expanded(isInfoExpanded)
            )
        } else {
            if (isInfoExpanded) {
                add(
                    DashboardAuctionInfoChildModel()
                        .childIds(info.auction.id, info.user.id)
                        .onPositionChanged(onContactClicked)
                        .info(info)
                )
            }
        }
    }

    private fun buildBidSection(header: DashboardItem.BidHeader) {
        add(
            BidSumHeaderModel()
                .id(header.status.name)
                .item(header)
                .selected2(getExpandValueFor(header.status))
                .onCheckedChange(bidExpandListener)
        )
    }

    private fun buildChildSection(child: DashboardItem.BidChild) {
        // A child row exists only when its group is open and has at least one child.
        if (getExpandValueFor(child.bidType)) {
            add(
                BidItemModel2()
                    .apply {
                        // Purchased children take both the record id and the item id. Every other
                        // group takes only the item id.
                        if (child.bidType == DashboardItem.BidStatus.PURCHASED)
                            amounts(child.bidRecord.id, child.bidRecord.itemId)
                        else
                            amounts(child.bidRecord.itemId)
                    }
                    .clickListener(onItemClicked)
                    .visibilityChangeListener(onSwipeActionClicked)
                    .item(child)
            )
        }
    }

    /**
     * Rows follow the list order exactly. SpacerItem and EmptyItem are matched as single objects,
     * and they produce the guest check-in and donate rows. Unmatched types add nothing.
     */
    override fun buildModels(data: List<DashboardItem>) {
        data.forEach {
            when (it) {
                is DashboardItem.AuctionInfo -> buildInfoSection(it)
                is DashboardItem.BidHeader -> buildBidSection(it)
                is DashboardItem.BidChild -> buildChildSection(it)
                is DashboardItem.BidsTotal -> buildBidsTotal(it)
                DashboardItem.SpacerItem -> buildTalvaRixSection()
                DashboardItem.EmptyItem -> buildDonateItemSection()
                is DashboardItem.FooterItem -> buildPoweredBySection()
                is DashboardItem.TicketHeader -> buildTicketSection(it)
                else -> {}
            }
        }
    }
}
