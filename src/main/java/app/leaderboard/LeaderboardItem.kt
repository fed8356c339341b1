/*
 * Defines the kinds of row a leaderboard list holds: a category switch, a header carrying the
 * category and ordering, and a ranked fundraiser entry. Each is a data class, so equality compares
 * fields, and each toString uses its own fixed label.
 */
package app.leaderboard

import app.funding.FundingType
import com.rendarel.android.data.models.local.Fundraiser

sealed class LeaderboardItem {

  data class TypeSwitchItem(val selectedCategory: LeaderboardCategory) : LeaderboardItem() {

    override fun toString(): String = "LeaderboardTypeSwitch(selectedCategory=$selectedCategory)"
  }

  data class HeaderItem(val selectedCategory: LeaderboardCategory, val orderBy: FundingType) : LeaderboardItem() {

    override fun toString(): String = "LeaderboardHeader(selectedCategory=$selectedCategory, orderBy=$orderBy)"
  }

  data class EntryItem(val position: Int, val fundraiser: Fundraiser) : LeaderboardItem() {
    override fun toString(): String = "PageEntry(position=$position, fundraiser=$fundraiser)"
  }
}
