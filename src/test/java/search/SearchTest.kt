package search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lotdetails.lotPage
import app.lotdetails.openLink
import auctiondetails.BetterAuctionDetailsFragment
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.zxing.Result
import com.rendarel.android.R
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val app = AppHarness()

    private lateinit var main: MainActivity

    /** The search page of the auction that a shared lot link opened. */
    private fun openSearch(): View {
        main = app.signIn()
        app.openLink("lot-kayak").finish()
        val details = app.page(main, BetterAuctionDetailsFragment::class.java)
        // the link opens the auction beside the open menu, which its menu button closes
        val drawer = app.await("the menu open") { main.findViewById<DuoDrawerLayout>(R.id.mainMenu).takeIf { it.isDrawerOpen() } }
        app.tap(details.findViewById(R.id.ivMenu))
        app.await("the menu closed") { drawer.takeIf { !it.isDrawerOpen() } }
        app.tap(details.findViewById(R.id.ivActionSearch))
        return app.page(main, SearchFragment::class.java)
    }

    /** The result row (its swipe layout) that shows [title], or null. */
    private fun row(page: View, title: String): View? {
        val list = page.findViewById<RecyclerView>(R.id.rvSearch)
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(list)?.let { t -> generateSequence(t) { it.parent as? View }.first { it is com.chauthai.swipereveallayout.SwipeRevealLayout } }
    }

    /** Opens the result row's lot: the lot page that the app starts for it. */
    private fun open(row: View): LotDetailsActivity {
        generateSequence { shadowOf(app.application).nextStartedActivity }.count() // activities started before the tap
        app.tap(row.findViewById(R.id.searchFrontView))
        return app.next(LotDetailsActivity::class.java)
    }

    private fun emptyState(page: View) = page.findViewById<RecyclerView>(R.id.rvSearch).adapter?.itemCount == 1 && row(page, "Kayak Tour") == null && row(page, "Jam Hamper") == null

    @Test
    fun searchByTextAndOpenAResult() {
        val page = openSearch()
        app.type(page.findViewById(R.id.etItemsSearch), "jam")
        val hit = app.await("Jam Hamper found") { row(page, "Jam Hamper")?.takeIf { row(page, "Kayak Tour") == null } }
        app.lotPage(open(hit), "Jam Hamper")
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        val page = openSearch()
        app.type(page.findViewById(R.id.etItemsSearch), "zeppelin")
        app.await("the empty state") { emptyState(page).takeIf { it } }
    }

    /** A scanned lot QR joins the recent items, which open the lot; a recent item removed leaves the list. */
    @Test
    fun scannedQrJoinsRecentItemsWhichOpenAndRemove() {
        val page = openSearch()
        val search = app.fragments(main.supportFragmentManager).filterIsInstance<SearchFragment>().first()
        search.handleResult(Result("https://events.example/item/harbour-live/lot-kayak", null, null, null))
        val lots = open(app.await("the scan in recent items") { row(page, "Kayak Tour")?.takeIf { row(page, "Jam Hamper") == null } })
        app.lotPage(lots, "Kayak Tour")
        lots.finish()
        // a finger swipes the row aside, which shows its remove action
        val row = app.await("recent item") { row(page, "Kayak Tour") } as SwipeRevealLayout
        app.swipeAside(main, row)
        val remove = row.findViewById<View>(R.id.tvDeletedScanned)
        app.await("the row aside") { remove.takeIf { row.getChildAt(1).translationX <= -it.width } }
        app.tap(remove)
        app.await("the recent item removed") { emptyState(page).takeIf { it } }
    }
}
