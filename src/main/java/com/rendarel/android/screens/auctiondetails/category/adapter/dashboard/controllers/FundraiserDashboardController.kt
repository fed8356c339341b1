/*
 * Renders a fundraiser dashboard from a flat list of dashboard items, producing info, thermometer,
 * "my pages", create-page and per-page rows. Expand state for the info section and for each
 * fundraiser page is kept here. Row toggles call back into the controller, update that state and
 * rebuild from the data last set. Only one page can be open at a time.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.dashboard.controllers

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.User
import com.rendarel.android.helpers.AsyncEpoxyController
import app.auction.header.CreatePageModel
import app.auction.header.DashboardAuctionInfoChildModel
import app.auction.header.DashboardAuctionInfoHeaderModel
import app.auction.header.DashboardItem
import app.auction.header.DashboardUserInfoHeaderModel
import app.auction.header.FundraiserMyPagesModel
import app.auction.header.FundraiserPageChildModel
import app.auction.header.FundraiserPageHeaderModel
import app.auction.header.FundraiserThermometerModel

class FundraiserDashboardController : AsyncEpoxyController<List<DashboardItem>>() {

    var onShareClicked: ((Auction, User) -> Unit)? = null

    var onCreatePage: (() -> Unit)? = null
    var onPageClicked: ((Int) -> Unit)? = null
    var onContactClicked: ((Int) -> Unit)? = null

    var onEditPage: ((Int) -> Unit)? = null

    private var isInfoExpanded: Boolean = false

    /**
     * These are created once, so each rebuild passes the same listener instances to the rows.
     */
    private val infoExpandListener: (Boolean) -> Unit = { isExpanded -> toggleInfoExpand(isExpanded) }
    private val fundraiserExpandListener: (Boolean, Int) -> Unit =
        { isExpanded, pageId -> toggleFundraiserExpand(isExpanded, pageId) }

    // Page sharing has no action here
    private val fundraiserPageShareListener: (Int) -> Unit = {}
    /**
     * Maps page id to open or closed. Entries appear only when a page header is built, and
     * children look up the same id to decide whether to show.
     */
    private val isFundraiserExpanded = mutableMapOf<Int, Boolean>()

    private fun toggleInfoExpand(isExpanded: Boolean) {
        isInfoExpanded = isExpanded

        setData(currentData?.toList())
    }

    /**
     * Only ids already in the map are touched. The chosen page takes the requested value and every
     * other page closes. An id whose header was never built is ignored, so the rebuild shows
     * nothing new for it.
     */
    private fun toggleFundraiserExpand(isExpanded: Boolean, pageId: Int) {
        isFundraiserExpanded.keys.forEach {
            isFundraiserExpanded[it] = if (it == pageId) {
                isExpanded
            } else {
                false
            }
        }
        // Unlike the info toggle, this passes the current list without copying it.
        setData(currentData)
    }

    private fun buildInfoSection(info: DashboardItem.AuctionInfo) {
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

    private fun buildCreatePageSection(item: DashboardItem.CreatePage) {
        add(
            CreatePageModel()
                .id("createPage")
                .first(item.isFirst)
                .onCreatePage(onCreatePage)
        )
    }

    private fun buildMyPagesSection() {
        add(
            FundraiserMyPagesModel()
                .id("myPages")
        )
    }

    private fun buildThermometerSection(thermometer: DashboardItem.FundraiserThermometer) {
        add(
            FundraiserThermometerModel()
                .id(thermometer.raised)
                .item(thermometer)
        )
    }

    private fun buildFundraiserHeader(header: DashboardItem.FundraiserPageHeader) {
        // A newly seen page starts closed. The existing entry is kept, so the open or closed state
        // survives later rebuilds.
        if (header.id !in isFundraiserExpanded.keys) {
            isFundraiserExpanded[header.id] = false
        }

        add(
            FundraiserPageHeaderModel()
                .spanSizes(header.id)
                .item(header)
                .onExpandedChange(fundraiserExpandListener)
                .onItemClick(onPageClicked)
                .expanded(isFundraiserExpanded[header.id] ?: false)
        )
    }

    private fun buildFundraiserChild(child: DashboardItem.FundraiserPageChild) {
        // A child whose page id has no entry, or is closed, adds no row; an id with no entry
        // compares as not true.
        if (isFundraiserExpanded[child.id] == true) {
            add(
                FundraiserPageChildModel()
                    .spanSizes(child.id, child.donations.size)
                    .item(child)
                    .onPageScrolled(fundraiserPageShareListener)
                    .onPageScrollStateChanged(onEditPage)
                    .onPageSelected(onPageClicked)
            )
        }
    }

    override fun buildModels(data: List<DashboardItem>) {
        // Items render in list order, and unmatched types add nothing.
        data?.forEach { item ->
            when (item) {
                is DashboardItem.AuctionInfo -> buildInfoSection(item)
                is DashboardItem.FundraiserThermometer -> buildThermometerSection(item)
                is DashboardItem.BlankItem -> buildMyPagesSection()
                is DashboardItem.CreatePage -> buildCreatePageSection(item)
                is DashboardItem.FundraiserPageHeader -> buildFundraiserHeader(item)
                is DashboardItem.FundraiserPageChild -> buildFundraiserChild(item)
                else -> {}
            }
        }
    }
}
