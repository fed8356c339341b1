/*
 * Turns a category into a LOTS tab with its name, id and timer fields. The arguments are
 * positional, so they must follow CategoryItem's constructor order.
 */
package app.redux.reducers

import app.state.CategoryItem
import app.state.Destination
import com.rendarel.android.data.models.local.Category

object CategoryToTabMapper : (Category) -> CategoryItem {
    override fun invoke(category: Category): CategoryItem =
        CategoryItem(
            category.name,
            category.id,
            Destination.LOTS,
            category.timerStartTime,
            category.timerEndTime,
            category.timerRemaining
        )
}
