/*
 * Serves pages straight from a fixed fragment list, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
 * only the visible page reach the resumed state.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** Pages the given fragments in order. */
class GalleryPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]
}
