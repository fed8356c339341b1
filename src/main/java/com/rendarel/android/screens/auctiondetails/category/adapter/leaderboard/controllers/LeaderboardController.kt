/*
 * Builds the leaderboard list from a sort header, a category switch and one row per fundraiser,
 * keeping the order the items arrive in. The header and the switch use fixed ids, while rows are
 * keyed by the fundraiser id. Clicks flow back through three callbacks assigned from outside.
 */
package com.rendarel.android.screens.auctiondetails.category.adapter.leaderboard.controllers

import com.rendarel.android.helpers.AsyncEpoxyController
import app.funding.FundingType
import app.leaderboard.LeaderboardCategory
import leaderboard.LeaderboardHeaderModel
import app.leaderboard.LeaderboardItem
import app.leaderboard.MemberModel
import leaderboard.TypeSwitchModel

class LeaderboardController : AsyncEpoxyController<List<LeaderboardItem>>() {

    lateinit var orderChangeListener: (FundingType) -> Unit
    lateinit var categoryChangeListener: (LeaderboardCategory) -> Unit
    /**
     * Unlike the other two, this one is read when each entry row is built, so it has to be set
     * before any list with entries is built.
     */
    lateinit var pageClickListener: (Int) -> Unit

    // forward to the listeners set from outside, looked up at call time
    private val onCategoryChangeListener: (LeaderboardCategory) -> Unit = { categoryChangeListener(it) }
    private val onOrderChangeListener: (FundingType) -> Unit = { orderChangeListener(it) }

    private fun buildPageEntry(item: LeaderboardItem.EntryItem) {
        MemberModel()
            .id(item.fundraiser.id)
            .item(item)
            .pageClickListener(pageClickListener)
            .addTo(this)
    }

    private fun buildLeaderboardHeader(item: LeaderboardItem.HeaderItem) {
        // The id is constant, so a second header item in the same list would repeat it.
        LeaderboardHeaderModel()
            .id("LeaderboardHeader")
            .item(item)
            .orderChangeListener(onOrderChangeListener)
            .addTo(this)
    }


    private fun buildTypeSwitch(item: LeaderboardItem.TypeSwitchItem) {
        TypeSwitchModel()
            .id("TypeSwitch")
            .item(item)
            .categoryChangeListener(onCategoryChangeListener)
            .addTo(this)
    }


    override fun buildModels(data: List<LeaderboardItem>?) {
        // Null data builds an empty list.
        data?.onEach { item ->
            when (item) {
                is LeaderboardItem.HeaderItem -> buildLeaderboardHeader(item)
                is LeaderboardItem.EntryItem -> buildPageEntry(item)
                is LeaderboardItem.TypeSwitchItem -> buildTypeSwitch(item)
            }
        }
    }
}
