/*
 * Feeds a view pager one LotDetailsFragment per Lot, built from the lot's id; setLots replaces the
 * list and tells the pager to refresh.
 */
package app.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rendarel.android.data.models.local.Lot
import app.lotdetails.LotDetailsFragment

class LotPagerAdapter constructor(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    var lots = emptyList<Lot>()

    /**
     * Renamed on the JVM so it does not clash with the generated setter of lots.
     */
    @JvmName("replaceLots")
    fun setLots(pages: List<Lot>) {
        lots = pages
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = LotDetailsFragment.newInstance(lots[position].id)

    override fun getCount(): Int = lots.size

    fun getLot(position: Int): Lot? = lots.getOrNull(position)
}
