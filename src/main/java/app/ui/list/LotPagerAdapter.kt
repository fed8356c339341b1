package app.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.r_2
import com.rendarel.android.data.models.local.Lot
import app.lotdetails.LotDetailsFragment

class LotPagerAdapter constructor(
    fm: FragmentManager
) : r_2(fm) {

    var lots = emptyList<Lot>()

    /**
     * Keeps the caller's list uncopied, then notifies so the pages are reread.
     */
    fun setLots(pages: List<Lot>) {
        lots = pages
        notifyDataSetChanged()
    }

    override fun a(position: Int): Fragment = LotDetailsFragment.newInstance(lots[position].id)

    override fun getCount(): Int = lots.size

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getLot(position: Int): Lot? = lots.getOrNull(position)
}
