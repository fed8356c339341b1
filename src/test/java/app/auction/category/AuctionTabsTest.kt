package app.auction.category

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import addItem.AddItemFragment
import admin.tools.AdminToolsFragment
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialogs.BidDialog
import app.dialogs.BidDialog2
import app.dialogs.PurchaseDialog
import app.tickets.TicketsFragment
import com.chauthai.swipereveallayout.SwipeRevealLayout
import auctiondetails.BetterAuctionDetailsFragment
import auctiondetails.openAuction
import auctiondetails.tabs
import com.rendarel.android.R
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.SystemClock
import android.view.MotionEvent
import stubs.server.obj
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.list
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

/** The shown dashboard tab, its list laid out whole; look it up again on each try: a later load may replace it. */
fun AppHarness.shownDashboard(main: MainActivity): View? =
    fragments(main.supportFragmentManager).firstOrNull { it is DashboardFragment && it.isResumed && it.userVisibleHint }?.view?.also { board ->
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        board.findViewById<RecyclerView>(R.id.rvDashboard).let { it.measure(exactly(1080), exactly(8000)); it.layout(0, 0, 1080, 8000) }
    }

/** Taps the auction's tab with this title; returns its page once it lies in place. */
fun AppHarness.openTab(main: MainActivity, details: View, title: String, type: Class<*>): View {
    tap(await("the $title tab") { withText(details.findViewById(R.id.tabs), title) })
    val pager = details.findViewById<ViewPager>(R.id.vpCategories)
    return await(title) {
        pager.computeScroll() // a screen's frames move the pager to its page; Robolectric draws none
        fragments(main.supportFragmentManager).firstOrNull { type.isInstance(it) && it.isResumed && it.userVisibleHint }?.view
            ?.takeIf { android.graphics.Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() == it.width } }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AuctionTabsTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** The dashboard shows the user's paddle and name, the lot they are winning once the toolbar's winning badge opens that group, and the total with what they bought. */
    @Test
    fun dashboard() {
        synchronized(store) {
            store.placeBid(store.user(101)!!, 3101, store.nextMinimum(store.lot(3101)), 0, 1)
            store.placeBid(store.user(101)!!, 3102, 15, 0, 2) // two Jam Hampers at $15
        }
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = app.openTab(main, details, "Dashboard", DashboardFragment::class.java)
        app.awaitRow(page, "Ada Lane")
        app.awaitRow(page, "Paddle #101")
        app.tap(details.findViewById(R.id.tvWinningCount)) // the toolbar's badge opens the winning group
        app.awaitRow(page, "Kayak Tour")
        app.awaitRow(page, "$130") // the bids' total: $100 winning and two hampers bought at $15
    }

    /** A category's tab lists its lots; the star marks one as a favourite, which then has a Favorites tab. */
    @Test
    fun categoryAndFavourites() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = app.openTab(main, details, "Experiences", CategoryFragment::class.java)
        app.awaitRow(page, "Jam Hamper")
        val star = app.await("the kayak's star") { withText(page, "Kayak Tour")?.let { generateSequence(it.parent as View) { v -> v.parent as? View }.firstNotNullOfOrNull { v -> v.findViewById<View>(R.id.ivItemFavorite) } } }
        app.tap(star)
        app.await("favourite on the server") { synchronized(store) { (101 to 3101) in store.favorites }.takeIf { it } }
        val favourites = app.openTab(main, details, "Favorites", FavoritesFragment::class.java)
        app.awaitRow(favourites, "Kayak Tour")
    }

    /** Lots nobody has bid on have a tab of their own, whose lot opens on a tap. */
    @Test
    fun noBids() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val title = app.tabs(details).last()
        val page = app.openTab(main, details, title, CategoryFragment2::class.java)
        app.tap(app.awaitRow(page, "Kayak Tour"))
        app.next(LotDetailsActivity::class.java)
    }

    /** In extended bidding, the extended tab lists the lots still open. */
    @Test
    fun extendedBidding() {
        synchronized(store) { store.auction(3)["status"] = "extended"; store.lot(3101)["status"] = "extended" }
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = app.openTab(main, details, "Extended bidding", ExtendedBiddingFragment::class.java)
        app.awaitRow(page, "Kayak Tour")
        assertEquals(null, withText(page, "Jam Hamper"))
    }

    /** Event details: opening the header shows where and when; "add to calendar" hands the event to the calendar app, "get directions" its place to the maps app. */
    @Test
    fun eventDetails() {
        val main = app.signIn()
        val page = app.openTab(main, app.openAuction(main, "Harbour Live Auction"), "Event details", EventDetailsFragment::class.java)
        app.tap(app.await("the header") { page.findViewById<View>(R.id.ivDetailsArrow) }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } })
        app.tap(app.await("add to calendar") { page.findViewById<View>(R.id.tvAddToCalendar) })
        val calendar = app.startedIntent("the calendar") { it.action == Intent.ACTION_INSERT }
        assertEquals("Harbour Live Auction", calendar.getStringExtra(CalendarContract.Events.TITLE))

        // "get directions" hands the place to the maps app, where one is installed
        val maps = android.content.ComponentName("com.google.android.apps.maps", "Maps")
        shadowOf(app.application.packageManager).run { addActivityIfNotPresent(maps); addIntentFilterForActivity(maps, android.content.IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        app.tap(page.findViewById(R.id.tvEventGetDirections))
        val directions = app.startedIntent("the maps app") { it.action == Intent.ACTION_VIEW }
        assertEquals("com.google.android.apps.maps", directions.`package`)
    }

    /** A fundraiser's leaderboard lists its individuals' pages. */
    @Test
    fun leaderboard() {
        val main = app.signIn()
        val page = app.openTab(main, app.openAuction(main, "Spring Gala"), "Leaderboard", LeaderboardFragment::class.java)
        app.awaitRow(page, "Ada's page")
    }

    /** The leaderboard ranks individuals by raised or by their count of donations, and teams apart. */
    @Test
    fun leaderboardTeamsAndOrder() {
        synchronized(store) {
            val ada = store.fundraisers.first()
            val small = (1..3).map { ada.list("_donations")[0].deepCopy().apply { set("donorEmail", "kim$it@example.com"); set("amount", 5) } }
            store.fundraisers += ada.deepCopy().apply { set("id", 702); set("ownerId", 102); set("name", "Ben's page"); set("slug", "ben"); set("_donations", small) }
            store.fundraisers += ada.deepCopy().apply { set("id", 703); set("ownerId", 102); set("name", "Harbour Rowers"); set("slug", "rowers"); set("isTeam", 1); set("_donations", small.take(1)) }
        }
        val main = app.signIn()
        val page = app.openTab(main, app.openAuction(main, "Spring Gala"), "Leaderboard", LeaderboardFragment::class.java)
        fun shown() = views(page).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.endsWith("page") || it == "Harbour Rowers" }
        app.await("by raised") { shown().takeIf { it == listOf("Ada's page", "Ben's page") } }
        app.tap(app.awaitRow(page, main.getString(R.string.raised)))
        app.await("by donations") { shown().takeIf { it == listOf("Ben's page", "Ada's page") } }
        app.awaitRow(page, main.getString(R.string.donations))
        app.tap(page.findViewById(R.id.rbTeams))
        app.await("teams") { shown().takeIf { it == listOf("Harbour Rowers") } }
        app.awaitRow(page, main.getString(R.string.top_teams))
    }

    /** A fundraiser's Individuals tab lists its individuals' pages; a page opens on a tap. */
    @Test
    fun fundraisingPages() {
        val main = app.signIn()
        val page = app.openTab(main, app.openAuction(main, "Spring Gala"), main.getString(R.string.tab_individuals), WellerelFragment::class.java)
        app.tap(app.awaitRow(page, "Ada's page"))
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
        val page = app.openTab(main, app.openAuction(main, "Harbour Live Auction"), "Livestream", LivestreamFragment::class.java)
        app.await("the stream") { page.findViewById<WebView>(R.id.web_view).takeIf { shadowOf(it).lastLoadedUrl == "https://stream.example/harbour" } }
    }

    private fun adaBids(lotId: Int) = synchronized(store) { store.bids.filter { it.int("itemId") == lotId && it.int("bidderId") == 101 }.map { it.deepCopy() } }

    private fun <T : Dialog> dialog(type: Class<T>): T = app.await(type.simpleName) { ShadowDialog.getLatestDialog()?.takeIf { type.isInstance(it) && it.isShowing }?.let(type::cast) }

    /** Opens the Harbour auction's dashboard; [badge] (a toolbar count) opens its group. Returns the page. */
    private fun dashboardGroup(badge: Int): View {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val page = app.openTab(main, details, "Dashboard", DashboardFragment::class.java)
        app.awaitRow(page, "Paddle #101")
        app.tap(details.findViewById(badge))
        return page
    }

    /** Waits for [text] on the dashboard, scrolling its list down (to the top again from its end) as a reader does; returns its row. */
    private fun dashboardRow(page: View, text: String): View {
        val list = page.findViewById<RecyclerView>(R.id.rvDashboard)
        app.await(text) { withText(page, text) ?: null.also { if (list.canScrollVertically(1)) list.scrollBy(0, 200) else list.scrollToPosition(0) } }
        return app.awaitRow(page, text)
    }

    /** Swipes the dashboard row of [lot] aside, as a finger does, and taps the action it shows under [label]. */
    private fun swipeAction(page: View, lot: String, label: Int) {
        val row = generateSequence(dashboardRow(page, lot)) { v -> v.parent as? View }.filterIsInstance<SwipeRevealLayout>().first()
        val y = row.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to row.width - 5f, MotionEvent.ACTION_MOVE to row.width / 2f, MotionEvent.ACTION_MOVE to 5f, MotionEvent.ACTION_UP to 5f))
            row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        assertTrue(row.isOpened)
        val action = row.findViewById<View>(label)
        app.await("the row aside") { action.takeIf { row.getChildAt(row.childCount - 1).translationX < 0 && it.getGlobalVisibleRect(android.graphics.Rect()) } }
        app.tap(action)
    }

    /** A winning bid's row, swiped, sets a new max bid through the max-bid dialog; the row then offers to delete it. */
    @Test
    fun dashboardNewMaxBid() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3101, 100, 0, 1) }
        val page = dashboardGroup(R.id.tvWinningCount)
        swipeAction(page, "Kayak Tour", R.id.tvSwipeMiddleActionTitle)
        val max = dialog(BidDialog2::class.java)
        repeat(3) { app.tap(max.findViewById(R.id.btn_bid_plus)) }
        app.tap(max.findViewById(R.id.btn_dialog_max_bid))
        app.await("the max bid on the server") { adaBids(3101).firstOrNull { it.int("maxAmount") > 100 } }
        app.await("the row's new action") { withText(page, page.context.getString(R.string.delete_max_bid_swipe)) }
    }

    /** A winning bid's row with a max bid, swiped, removes the max bid after confirming. */
    @Test
    fun dashboardDeleteMaxBid() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3101, 0, 150, 1) }
        swipeAction(dashboardGroup(R.id.tvWinningCount), "Kayak Tour", R.id.tvSwipeRightActionTitle)
        app.tap(dialog(AlertDialog::class.java).getButton(DialogInterface.BUTTON_POSITIVE))
        app.await("the max bid removed") { adaBids(3101).firstOrNull { it.int("maxAmount") == 0 } }
    }

    /** An outbid lot's row, swiped, bids the lot's new minimum. */
    @Test
    fun dashboardBidOnALosingLot() {
        synchronized(store) {
            store.placeBid(store.user(101)!!, 3101, 100, 0, 1)
            store.placeBid(obj("id" to 102, "firstName" to "Ben", "lastName" to "Ortiz"), 3101, 110, 0, 1)
        }
        swipeAction(dashboardGroup(R.id.tvLosingCount), "Kayak Tour", R.id.tvSwipeLeftActionTitle)
        app.tap(dialog(BidDialog::class.java).findViewById(R.id.btn_dialog_max_bid))
        app.await("the bid on the server") { adaBids(3101).firstOrNull { it.int("amount") == 120 } }
    }

    /** A purchase's row, swiped, buys more of the lot. */
    @Test
    fun dashboardBuyMore() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3102, 15, 0, 1) }
        swipeAction(dashboardGroup(R.id.tvPurchasedCount), "Jam Hamper", R.id.tvSwipeLeftActionTitle)
        app.tap(dialog(PurchaseDialog::class.java).findViewById(R.id.btn_dialog_bid))
        app.await("one more bought") { synchronized(store) { store.lot(3102).int("inventoryRemaining") }.takeIf { it == 18 } }
    }

    /** A bid's row opens its lot on a tap. */
    @Test
    fun dashboardBidOpensItsLot() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3101, 100, 0, 1) }
        app.tap(dashboardRow(dashboardGroup(R.id.tvWinningCount), "Kayak Tour"))
        app.next(LotDetailsActivity::class.java)
    }

    /** The dashboard's tickets row opens the tickets page, its donate-item row the add-item page, its admin button (for an admin) the admin tools. */
    @Test
    fun dashboardTicketsDonateItemAndAdmin() {
        synchronized(store) { store.auction(3)["enableTicketSales"] = 1; store.auction(3)["bidderAddItems"] = 1 }
        val main = app.signIn()
        app.openAuction(main, "Harbour Live Auction")
        val dashboard = { app.openTab(main, app.page(main, BetterAuctionDetailsFragment::class.java), "Dashboard", DashboardFragment::class.java) }
        app.tap(dashboardRow(dashboard(), "0 tickets"))
        app.page(main, TicketsFragment::class.java)
        main.onBackPressed()
        app.tap(dashboardRow(dashboard(), main.getString(R.string.donate_item)))
        app.tap(app.page(main, AddItemFragment::class.java).findViewById<View>(R.id.btnClose))
        app.tap(app.await("the admin button") { dashboard().findViewById<View>(R.id.btnAdmin).takeIf { it.isShown } })
        app.page(main, AdminToolsFragment::class.java)
    }

    /** A fundraiser's dashboard lists the user's own pages; a page opens on a tap. */
    @Test
    fun fundraiserDashboardListsMyPages() {
        val main = app.signIn()
        val page = app.openTab(main, app.openAuction(main, "Spring Gala"), "Dashboard", DashboardFragment::class.java)
        app.tap(dashboardRow(page, "Ada's page"))
        app.next(LotDetailsActivity::class.java)
    }
}
