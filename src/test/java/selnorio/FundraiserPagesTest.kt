package selnorio

import android.Manifest
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.auction.category.DashboardFragment
import app.auction.category.WellerelFragment
import app.auction.category.awaitRow
import app.auction.category.openTab
import app.lotdetails.lotPage
import app.lotdetails.openLot
import app.lotdetails.shows
import app.tickets.TicketsTest
import auctiondetails.openAuction
import com.rendarel.android.R
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.set
import stubs.server.str

/** Fundraiser pages (opened from a fundraiser's Individuals tab) and the event's web pages (EventsPageActivity). */
@RunWith(RobolectricTestRunner::class)
class FundraiserPagesTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** The URL that the web page screen, started as the app asks, loads. */
    private fun webPageUrl(): String {
        val page = app.next(EventsPageActivity::class.java)
        return app.await("the page's URL") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
    }

    /** Signs in, opens the Spring Gala's Individuals tab and Ada's page from it; returns the page. */
    private fun openAdasPage(): View {
        val main = app.signIn()
        app.tap(main.findViewById(R.id.menuItemAuctions))
        val details = app.openAuction(main, "Spring Gala")
        val title = main.getString(R.string.tab_individuals)
        val tab = app.openTab(main, details, title, WellerelFragment::class.java)
        app.tap(app.awaitRow(tab, "Ada's page"))
        return app.lotPage(app.next(LotDetailsActivity::class.java).also { app.runServices() }, "Ada's page")
    }

    /** A page shows its story and, on its history tab, its donations. */
    @Test
    fun aPageShowsItsStoryAndDonations() {
        val page = openAdasPage()
        app.await("the story") { shows(page, "Help me fill the shelves.").takeIf { it } }
        app.tap(page.findViewById<View>(R.id.rbLotTabHistory))
        app.await("the donation") { shows(page, "Sam Reed").takeIf { it } }
    }

    /** Donating through a page opens the page's donation web page. */
    @Test
    fun donatingOpensThePagesWebPage() {
        app.tap(openAdasPage().findViewById<View>(R.id.btnDonate))
        assertTrue(webPageUrl().let { "auid=auc-spring" in it && it.endsWith("slug=ada-for-harbour") })
    }

    /** Signs in and opens the Spring Gala's dashboard tab; returns the main screen. */
    private fun dashboard(): com.rendarel.android.screens.main.MainActivity {
        val main = app.signIn()
        app.tap(main.findViewById(R.id.menuItemAuctions))
        val details = app.openAuction(main, "Spring Gala")
        app.openTab(main, details, "Dashboard", DashboardFragment::class.java)
        return main
    }

    /** A view of the shown dashboard tab that passes [test], its list scrolled until it shows. */
    private fun onDashboard(main: com.rendarel.android.screens.main.MainActivity, what: String, test: (View) -> Boolean): View {
        val board = app.await("the dashboard") { app.fragments(main.supportFragmentManager).firstOrNull { it is DashboardFragment && it.isResumed && it.userVisibleHint }?.view }
        return TicketsTest.inList(app, board.findViewById(R.id.rvDashboard), what, test)
    }

    /** A fundraiser and an own page with no goal set show the dashboard, at 0% of the goal. */
    @Test
    fun aDashboardWithoutGoals() {
        synchronized(store) {
            store.auctionByKey("auc-spring")["goal"] = 0
            store.fundraisers.first { it.int("id") == 701 }["goal"] = "0"
        }
        val main = dashboard()
        assertEquals("0%", (onDashboard(main, "the percentage") { it.id == R.id.tvFundraiserPercentage } as TextView).text.toString())
        onDashboard(main, "Ada's page") { it.id == R.id.tvFundraisingPageNameDashboard && (it as TextView).text.toString() == "Ada's page" }
    }

    /** Fills the create / edit page sheet's three pages: name (and goal), media, story; saves. */
    private fun fillPage(main: com.rendarel.android.screens.main.MainActivity, name: String, goal: String?, story: String) {
        val sheet = app.page(main, SelnoRioFragment::class.java)
        app.type(sheet.findViewById(R.id.etPageName), name)
        goal?.let { app.type(sheet.findViewById(R.id.etFundraisingGoal), it) }
        app.tap(sheet.findViewById(R.id.btnCreatePageContinue))
        app.tap(sheet.findViewById(R.id.btnCreatePageContinue))
        app.type(sheet.findViewById(R.id.etFundraiserStory), story)
        app.tap(sheet.findViewById(R.id.btnCreatePageFinish))
    }

    /** A fundraiser without a page creates one from the dashboard; the dialog that follows donates to it through its web page. */
    @Test
    fun createAPageThenDonateToIt() {
        synchronized(store) { store.fundraisers.clear() }
        val main = dashboard()
        app.tap(onDashboard(main, "create") { it.id == R.id.btnCreateFundraisingPage && it.isShown })
        fillPage(main, "Team Lane", "500", "We run for the food bank.")
        val page = app.await("the page on the server") { synchronized(store) { store.fundraisers.firstOrNull { it.str("name") == "Team Lane" } } }
        val dialog = app.await("the donation dialog") { ShadowDialog.getLatestDialog()?.takeIf { it is DonationDialog && it.isShowing } }
        app.tap(dialog.findViewById(R.id.btnDonateToMyPage))
        assertTrue(webPageUrl().endsWith("slug=" + page.str("slug")))
    }

    /** A photo choice cancelled on the create sheet's media page leaves no empty entry in the media store. */
    @Test
    fun aCancelledPhotoChoiceLeavesNoEmptyPhoto() {
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA)
        synchronized(store) { store.fundraisers.clear() }
        val main = dashboard()
        app.tap(onDashboard(main, "create") { it.id == R.id.btnCreateFundraisingPage && it.isShown })
        val sheet = app.page(main, SelnoRioFragment::class.java)
        app.type(sheet.findViewById(R.id.etPageName), "Team Lane")
        app.type(sheet.findViewById(R.id.etFundraisingGoal), "500")
        app.tap(sheet.findViewById(R.id.btnCreatePageContinue))
        app.tap(sheet.findViewById(R.id.uploadStub))
        val chooser = app.await("the chooser") { shadowOf(main).nextStartedActivityForResult }.intent
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        val media = shadowOf(app.application.contentResolver)
        assertEquals(listOf(1, 1), listOf(media.insertStatements.size, media.deleteStatements.size))
    }

    /** The owner edits their page from its dashboard row: the form shows its values, and the new ones reach the server. */
    @Test
    fun editAPage() {
        val main = dashboard()
        app.tap(onDashboard(main, "expand") { it.id == R.id.ivExpandPageInfoDashboard })
        app.tap(onDashboard(main, "edit") { it.id == R.id.tvEditFundraiser && it.isShown })
        val sheet = app.page(main, SelnoRioFragment::class.java)
        app.await("the page's name") { sheet.findViewById<EditText>(R.id.etPageName).takeIf { it.text.toString() == "Ada's page" } }
        fillPage(main, "Ada's shelves", null, "Help me fill more shelves.")
        app.await("the new name on the server") { synchronized(store) { store.fundraisers.first { it.int("id") == 701 }.str("name").takeIf { it == "Ada's shelves" } } }
    }

    @Test
    fun aPuzzleLotOpensItsPuzzlePage() {
        app.tap(app.lotPage(app.openLot("lot-puzzle"), "Harbour Puzzle").findViewById<View>(R.id.purchaseViewPurchase))
        assertTrue(webPageUrl().let { "auid=auc-harbour-live" in it && it.endsWith("puzzle=3104") })
    }
}
