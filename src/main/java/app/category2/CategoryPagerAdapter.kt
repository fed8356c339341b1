/*
 * Supplies the pager's fragments from a list of CategoryItem, choosing the fragment class from
 * each item's Destination type. setCategories replaces the list and calls notifyDataSetChanged,
 * which first recomputes the livestream page's index. destroyItem reads that index and leaves that
 * page alone. The LivestreamFragment created most recently is kept in liveStreamFragment, so
 * pauseLiveStream and resumeLiveStream reach it without going through the pager.
 */
package app.category2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.auction.category.CategoryFragment
import app.auction.category.CategoryFragment2
import app.auction.category.DashboardFragment
import app.auction.category.EventDetailsFragment
import app.auction.category.ExtendedBiddingFragment
import app.auction.category.FavoritesFragment
import app.auction.category.WellerelFragment
import app.auction.category.LeaderboardFragment
import app.auction.category.LivestreamFragment
import app.state.CategoryItem
import app.state.Destination

class CategoryPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    private var categories: List<CategoryItem> = emptyList()
    private val fragmentCache = mutableMapOf<CategoryItem, Fragment>()
    var liveStreamFragment: LivestreamFragment? = null
    var liveStreamPosition: Int? = null
        private set

    /**
     * Scans every entry and keeps the last index whose type is LIVESTREAM, or null if there is
     * none; for example, types [DASHBOARD, LIVESTREAM, LOTS] give 1.
     */
    private fun updateLiveStreamPosition() {
        liveStreamPosition = null
        categories.forEachIndexed { index, category ->
            if (category.type == Destination.LIVESTREAM) {
                liveStreamPosition = index
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        val category = categories[position]
        fragmentCache.getOrPut(category) { createFragment(category) }
        return createFragment(category)
    }

    private fun createFragment(category: CategoryItem): Fragment {

        // This when is an expression with no else branch, so every Destination value needs a
        // branch here or the code will not compile.
        return when (category.type) {
            Destination.DASHBOARD -> DashboardFragment()
            Destination.FAVORITES -> FavoritesFragment()
            Destination.LOTS -> CategoryFragment.newInstance(categoryId = category.categoryId)
            Destination.EXTENDED -> ExtendedBiddingFragment()
            Destination.NO_BIDS -> CategoryFragment2()
            // Each new livestream instance replaces the stored reference, so pause and resume act
            // on the newest one.
            Destination.LIVESTREAM -> LivestreamFragment().also {
                liveStreamFragment = it
            }

            Destination.LEADERBOARDS -> LeaderboardFragment()
            Destination.WELLEREL -> WellerelFragment.newInstance(category.categoryId)
            Destination.EVENT_DETAILS -> EventDetailsFragment()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skip destroying the LivestreamFragment
        if (liveStreamPosition == null || position != liveStreamPosition) {
            super.destroyItem(container, position, `object`)
        }
    }


    override fun getCount() = categories.size

    override fun getPageTitle(position: Int): CharSequence = categories[position].title

    fun setCategories(newCategories: List<CategoryItem>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        updateLiveStreamPosition() // Update position before notifying
        super.notifyDataSetChanged()
    }

    fun getCategoryId(position: Int): Int {
        // Returns -1 for a position outside the list instead of throwing.
        return categories.getOrNull(position)?.categoryId ?: -1
    }

    fun pauseLiveStream() {
        // Does nothing until a livestream fragment has been created.
        liveStreamFragment?.disconnectStream()
    }

    fun resumeLiveStream() {
        liveStreamFragment?.connectStream()
    }

}
