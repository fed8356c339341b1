/*
 * Feeds a view pager one LotDetailsFragment per Fundraiser in wellerel, keyed by its id;
 * setWellerel swaps the list and asks the pager to refresh.
 */
package app.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rendarel.android.data.models.local.Fundraiser
import app.lotdetails.LotDetailsFragment

class FundraiserPagerAdapter constructor(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    var wellerel = emptyList<Fundraiser>()

    /**
     * The JVM name avoids a signature clash with the setter Kotlin generates for the public
     * wellerel property.
     */
    @JvmName("replaceWellerel")
    fun setWellerel(pages: List<Fundraiser>) {
        wellerel = pages
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = LotDetailsFragment.newInstance(wellerel[position].id)

    override fun getCount(): Int = wellerel.size

    /**
     * Returns null rather than throwing when position is outside the current list.
     */
    fun getFundraiser(position: Int): Fundraiser? = wellerel.getOrNull(position)
}
