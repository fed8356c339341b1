package auctiondetails

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.auction.category.DashboardFragment
import app.intro.AuctionIntroFragment
import auction.list.AuctionMapFragment
import auction.list.AuctionRows
import auction.list.BetterAuctionsFragment
import com.google.android.gms.maps.MapView
import com.rendarel.android.R
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.str
import stubs.server.set
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** [view] once it lies whole across the window: right after sign-in the main screen still moves its first page beside the menu. */
fun AppHarness.settled(view: View): View = await("the page in place") { view.takeIf { android.graphics.Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() == it.width } } }

/** Taps the auction's row in the list (registering if asked) and passes its intro (notifications skipped, then the sponsor page); returns the details page. */
fun AppHarness.openAuction(main: MainActivity, name: String): View {
    tap(settled(await("the row") { AuctionRows.row(page(main, BetterAuctionsFragment::class.java), name) }))
    val intro = await("the intro") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<View>(R.id.positiveBtn)?.let { tap(it) }
        fragments(main.supportFragmentManager).firstOrNull { it is AuctionIntroFragment && it.isResumed }?.view }
    tap(await("the first step") { intro.findViewById<View>(R.id.skipNotificationsStep).takeIf { it.isShown } })
    tap(await("the sponsor step") { intro.findViewById<View>(R.id.btnLetGoBidding).takeIf { it.isShown } })
    // an auction that sells tickets asks for them last
    await("the details") { intro.findViewById<View>(R.id.skipTicketsStep).takeIf { it.isShown }?.let { tap(it) }
        fragments(main.supportFragmentManager).firstOrNull { it is BetterAuctionDetailsFragment && it.isResumed } }
    return page(main, BetterAuctionDetailsFragment::class.java)
}

/** The titles of the details page's tabs. */
fun AppHarness.tabs(details: View): List<String> = await("the tabs") {
    details.findViewById<ViewPager>(R.id.vpCategories).adapter?.let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } }?.takeIf { it.isNotEmpty() }
}

@RunWith(RobolectricTestRunner::class)
class AuctionScreensTest {
    @get:Rule val app = AppHarness()

    /** The map marks the auction that has a position; its marker shows its card, and "go to event" asks to register, which joins it and opens its intro. */
    @Test
    fun mapMarkerOpensItsAuction() {
        val main = app.signIn()
        app.tap(app.settled(app.page(main, BetterAuctionsFragment::class.java).findViewById(R.id.rbMap)))
        val page = app.page(main, AuctionMapFragment::class.java)
        val map = page.findViewById<MapView>(R.id.googleMapView)
        // the camera centres on the only marker, whose pin stands just above the centre
        val title = app.await("the card") {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, map.width / 2f, map.height / 2f - 4, 0))
            page.findViewById<TextView>(R.id.tvAuctionTitle)?.takeIf { it.isShown && it.text.isNotEmpty() }
        }
        assertEquals("Spring Gala", title.text.toString())
        app.tap(page.findViewById(R.id.btnGoToEvent))
        val dialog = app.await("the register dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        app.await("the paddle") { synchronized(app.server.store) { app.server.store.paddle(1, 101) } }
        app.page(main, AuctionIntroFragment::class.java)
    }

    /** An auction's intro shows its info, then its steps in order (notifications, sponsor, tickets), then the dashboard. */
    @Test
    fun introStepsToTheDashboard() {
        val main = app.signIn()
        val list = app.page(main, BetterAuctionsFragment::class.java)
        app.tap(app.settled(app.await("the row") { AuctionRows.row(list, "Spring Gala") }))
        val intro = app.page(main, AuctionIntroFragment::class.java)
        assertEquals("Spring Gala", intro.findViewById<TextView>(R.id.tvIntroAuctionTitle).text.toString())
        val flipper = intro.findViewById<ViewFlipper>(R.id.introFlipper)
        app.await("the notifications step") { flipper.takeIf { it.displayedChild == 1 } }
        app.tap(intro.findViewById(R.id.skipNotificationsStep))
        app.await("the sponsor step") { flipper.takeIf { it.displayedChild == 3 } }
        app.tap(intro.findViewById(R.id.btnLetGoBidding))
        app.await("the tickets step") { flipper.takeIf { it.displayedChild == 4 } }
        app.tap(intro.findViewById(R.id.skipTicketsStep))
        app.page(main, DashboardFragment::class.java)
    }

    /** A joined auction opens on tabs for its categories; the toolbar counts the user's winning, losing and bought lots on their badges. */
    @Test
    fun detailsTabsAndBadges() {
        val store = app.server.store
        synchronized(store) {
            val ada = store.user(101)!!
            store.placeBid(ada, 3101, store.nextMinimum(store.lot(3101)), 0, 1)
            store.placeBid(ada, 3102, store.lot(3102).int("buyNowPrice"), 0, 1) // bought now
        }
        val details = app.openAuction(app.signIn(), "Harbour Live Auction")
        assertEquals(listOf("Dashboard", "Event details", "Experiences"), app.tabs(details).take(3))
        app.await("the winning badge") { details.findViewById<TextView>(R.id.tvWinningCount).takeIf { it.text.toString() == "1" } }
        assertEquals("0", details.findViewById<TextView>(R.id.tvLosingCount).text.toString())
        assertEquals("1", details.findViewById<TextView>(R.id.tvPurchasedCount).text.toString())
    }

    /** The toolbar's menu button opens the menu; its search button opens the search page. */
    @Test
    fun detailsMenuAndSearch() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        val drawer = main.findViewById<nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout>(R.id.mainMenu)
        app.tap(details.findViewById(R.id.ivMenu))
        app.await("the menu") { drawer.takeIf { it.isDrawerOpen() } }
        app.tap(drawer) // the page beside the open menu
        app.await("the menu closed") { drawer.takeIf { !it.isDrawerOpen() } }
        app.tap(details.findViewById(R.id.ivActionSearch))
        app.page(main, search.SearchFragment::class.java)
    }

    /** With chat on, the toolbar shows the chat button (once the user has a paddle), which opens the chat page. */
    @Test
    fun detailsChat() {
        synchronized(app.server.store) { app.server.store.auction(3)["enableChat"] = 1; app.server.store.assign(3, 101) }
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        app.tap(app.await("the chat button") { details.findViewById<View>(R.id.ivChat).takeIf { it.isShown } })
        app.page(main, chatpage.ChatTabsFragment::class.java)
    }

    /** A fundraiser's toolbar offers to donate, which opens its donation page. */
    @Test
    fun detailsDonate() {
        val main = app.signIn()
        val details = app.openAuction(main, "Spring Gala")
        app.tap(app.await("the donate button") { details.findViewById<View>(R.id.tvDonate).takeIf { it.isShown } })
        app.next(com.rendarel.android.screens.activities.events_www_page.EventsPageActivity::class.java)
    }

    /** Pulling the page down asks first; confirming reads the auction again (a renamed category shows its new name). */
    @Test
    fun detailsPullToRefresh() {
        val main = app.signIn()
        val details = app.openAuction(main, "Harbour Live Auction")
        app.await("the tabs") { app.tabs(details).takeIf { "Experiences" in it } }
        synchronized(app.server.store) { app.server.store.categories.first { it.str("id") == "31" }["name"] = "Outings" }
        val refresh = details.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshAuction)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val dialog = app.await("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == main.getString(R.string.refresh_data_confirmation) } }
        app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        app.await("the new name") { app.tabs(details).takeIf { "Outings" in it } }
    }

    /** An auction on its last timer counts down on the toolbar: the countdown shows the share of the time left. */
    @Test
    fun detailsCountdown() {
        synchronized(app.server.store) {
            val now = System.currentTimeMillis() / 1000
            app.server.store.auction(3).run { this["timerStartTime"] = now - 1800; this["timerEndTime"] = now + 1800; this["timerRemaining"] = 1800 }
        }
        val details = app.openAuction(app.signIn(), "Harbour Live Auction")
        val countdown = details.findViewById<antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator>(R.id.progressCountdown)
        app.await("half the time left") { countdown.progress.takeIf { it in 40.0..60.0 } }
    }
}
