package leaderboard

import app.funding.FundingType
import app.leaderboard.LeaderboardHeaderHolder
import app.leaderboard.LeaderboardItem
import com.rendarel.android.R

/**
 * The leaderboard's header row (top individuals or teams, ordered by raised or by donations) as
 * its controller builds it.
 */
class LeaderboardHeaderModel : LeaderboardHeaderHolder() {

    override fun getDefaultLayout() = R.layout.leaderboard_header

    override fun id(key: CharSequence?) = apply { super.id(key) }

    fun item(item: LeaderboardItem.HeaderItem) = apply { this.item = item }

    // a new order or category is a change, so that the row is bound again
    override fun equals(other: Any?) = other is LeaderboardHeaderModel && super.equals(other) && item == other.item

    override fun hashCode() = 31 * super.hashCode() + item.hashCode()

    fun orderChangeListener(listener: (FundingType) -> Unit) = apply { onOrderChangeListener = listener }
}
