package app.auction.category

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import auctiondetails.openAuction
import auctiondetails.tabs
import com.rendarel.android.R
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.int
import stubs.server.set

/** The views under [root] (lists laid out as they are shown). */
private fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The text view under [root] that shows [text], if one does. */
fun withText(root: View, text: String): TextView? = views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

/** Waits for [text] under [root]; returns the nearest view that takes taps around it (its row). */
fun AppHarness.awaitRow(root: View, text: String): View = try {
    await(text) { withText(root, text) }.let { v -> generateSequence<View>(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v }
} catch (e: IllegalStateException) {
    throw IllegalStateException("shown: " + views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text }, e)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AuctionTabsTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** Opens the auction's tab with this title; returns its page. */
    private fun tab(main: MainActivity, details: View, title: String, type: Class<*>): View {
        details.findViewById<ViewPager>(R.id.vpCategories).currentItem = app.await("the $title tab") { app.tabs(details).indexOf(title).takeIf { it >= 0 } }
        return app.await(title) { app.fragments(main.supportFragmentManager).firstOrNull { type.isInstance(it) && it.isResumed && it.userVisibleHint }?.view }
    }

    /** The dashboard shows the user's paddle and name, and the lot they are winning once the toolbar's winning badge opens that group. */
    @Test
    fun dashboard() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3101, store.nextMinimum(store.lot(3101)), 0, 1) }
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = tab(main, details, "Dashboard", DashboardFragment::class.java)
        app.awaitRow(page, "Ada Lane")
        app.awaitRow(page, "Paddle #101")
        details.findViewById<View>(R.id.tvWinningCount).performClick() // the toolbar's badge opens the winning group
        app.awaitRow(page, "Kayak Tour")
    }

    /** A category's tab lists its lots; the star marks one as a favourite, which then has a Favorites tab. */
    @Test
    fun categoryAndFavourites() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = tab(main, details, "Experiences", CategoryFragment::class.java)
        app.awaitRow(page, "Jam Hamper")
        val star = app.await("the kayak's star") { withText(page, "Kayak Tour")?.let { generateSequence(it.parent as View) { v -> v.parent as? View }.firstNotNullOfOrNull { v -> v.findViewById<View>(R.id.ivItemFavorite) } } }
        star.performClick()
        app.await("favourite on the server") { synchronized(store) { (101 to 3101) in store.favorites }.takeIf { it } }
        val favourites = tab(main, details, "Favorites", FavoritesFragment::class.java)
        app.awaitRow(favourites, "Kayak Tour")
    }

    /** Lots nobody has bid on have a tab of their own, whose lot opens on a tap. */
    @Test
    fun noBids() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val title = app.tabs(details).last()
        val page = tab(main, details, title, CategoryFragment2::class.java)
        app.awaitRow(page, "Kayak Tour").performClick()
        app.next(LotDetailsActivity::class.java)
    }

    /** In extended bidding, the extended tab lists the lots still open. */
    @Test
    fun extendedBidding() {
        synchronized(store) { store.auction(3)["status"] = "extended"; store.lot(3101)["status"] = "extended" }
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = tab(main, details, "Extended bidding", ExtendedBiddingFragment::class.java)
        app.awaitRow(page, "Kayak Tour")
        assertEquals(null, withText(page, "Jam Hamper"))
    }

    /** Event details: opening the header shows where and when; "add to calendar" hands the event to the calendar app. */
    @Test
    fun eventDetails() {
        val main = app.signIn()
        val page = tab(main, app.openAuction(main, "Harbour Live Auction"), "Event details", EventDetailsFragment::class.java)
        app.await("the header") { page.findViewById<View>(R.id.ivDetailsArrow) }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        app.await("add to calendar") { page.findViewById<View>(R.id.tvAddToCalendar) }.performClick()
        val calendar = app.await("the calendar") { generateSequence { shadowOf(app.application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_INSERT } }
        assertEquals("Harbour Live Auction", calendar.getStringExtra(CalendarContract.Events.TITLE))
    }

    /** A fundraiser's leaderboard lists its individuals' pages. */
    @Test
    fun leaderboard() {
        val main = app.signIn()
        val page = tab(main, app.openAuction(main, "Spring Gala"), "Leaderboard", LeaderboardFragment::class.java)
        app.awaitRow(page, "Ada's page")
    }

    /** A fundraiser's Individuals tab lists its individuals' pages; a page opens on a tap. */
    @Test
    fun fundraisingPages() {
        val main = app.signIn()
        val page = tab(main, app.openAuction(main, "Spring Gala"), main.getString(R.string.tab_individuals), WellerelFragment::class.java)
        app.awaitRow(page, "Ada's page").performClick()
        app.next(LotDetailsActivity::class.java)
    }

    /** While the auction streams, its Livestream tab plays the stream (a provider's page in the web view). */
    @Test
    fun livestream() {
        synchronized(store) {
            store.auction(3)["streamStatus"] = "on"; store.auction(3)["streamProvider"] = "Web"
            store.auction(3)["streamUrl"] = "https://stream.example/harbour"
        }
        val main = app.signIn()
        val page = tab(main, app.openAuction(main, "Harbour Live Auction"), "Livestream", LivestreamFragment::class.java)
        app.await("the stream") { page.findViewById<WebView>(R.id.web_view).takeIf { shadowOf(it).lastLoadedUrl == "https://stream.example/harbour" } }
    }
}
