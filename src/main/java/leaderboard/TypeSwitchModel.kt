/*
 * The chained setters store the switch item and the category listener in the inherited fields
 * before the controller adds the model.
 */
package leaderboard

import app.leaderboard.LeaderboardCategory
import app.leaderboard.LeaderboardItem
import app.leaderboard.LeaderboardTypeSwitchFragment
import com.rendarel.android.R

/**
 * The leaderboard's individuals / teams switch row as its controller builds it.
 */
class TypeSwitchModel : LeaderboardTypeSwitchFragment() {

    override fun getDefaultLayout() = R.layout.leaderboard_type_switch

    /**
     * Overridden only so that the call returns this type and the chain can go on.
     */
    override fun id(key: CharSequence?) = apply { super.id(key) }

    fun item(item: LeaderboardItem.TypeSwitchItem) = apply { this.item = item }

    fun categoryChangeListener(listener: (LeaderboardCategory) -> Unit) = apply { onCategoryChangeListener = listener }
}
