/*
 * Matches the tab with category id -4, the id buildTabs gives favorites.
 */
package app.redux.reducers

import app.state.CategoryItem

object FavoriteTabFilter : (CategoryItem) -> Boolean {
    override fun invoke(tab: CategoryItem): Boolean = tab.categoryId == -4
}
