package auction.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendarel.android.R

/** Test helper: the auctions list's rows as a user sees them. */
object AuctionRows {
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The auction names that the list's rows show, in order. */
    fun names(page: View): List<String> =
        views(page.findViewById(R.id.rvAuctionsList)).filter { it.id == R.id.tvAuctionTitle }.map { (it as TextView).text.toString() }

    /** The row of the auction with this name (the view a tap goes to). */
    fun row(page: View, name: String): View? =
        views(page.findViewById(R.id.rvAuctionsList)).firstOrNull { it.id == R.id.tvAuctionTitle && (it as TextView).text == name }
            ?.let { title -> generateSequence(title) { it.parent as? View }.first { it is com.chauthai.swipereveallayout.SwipeRevealLayout } }
}
