package selnorio

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.auction.category.WellerelFragment
import app.auction.category.awaitRow
import app.auction.category.shownDashboard
import app.lotdetails.lotPage
import app.lotdetails.openLot
import app.lotdetails.shows
import auctiondetails.openAuction
import auctiondetails.tabs
import com.rendarel.android.R
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import harness.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.str

/** Fundraiser pages (opened from a fundraiser's Individuals tab) and the event's web pages (EventsPageActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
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
        details.findViewById<ViewPager>(R.id.vpCategories).currentItem = app.await("the tab") { app.tabs(details).indexOf(title).takeIf { it >= 0 } }
        val tab = app.await(title) { app.fragments(main.supportFragmentManager).firstOrNull { it is WellerelFragment && it.isResumed && it.userVisibleHint }?.view }
        app.awaitRow(tab, "Ada's page").performClick()
        return app.lotPage(app.next(LotDetailsActivity::class.java).also { app.runServices() }, "Ada's page")
    }

    /** A page shows its story and, on its history tab, its donations. */
    @Test
    fun aPageShowsItsStoryAndDonations() {
        val page = openAdasPage()
        app.await("the story") { shows(page, "Help me fill the shelves.").takeIf { it } }
        page.findViewById<View>(R.id.rbLotTabHistory).performClick()
        app.await("the donation") { shows(page, "Sam Reed").takeIf { it } }
    }

    /** Donating through a page opens the page's donation web page. */
    @Test
    fun donatingOpensThePagesWebPage() {
        openAdasPage().findViewById<View>(R.id.btnDonate).performClick()
        assertTrue(webPageUrl().let { "auid=auc-spring" in it && it.endsWith("slug=ada-for-harbour") })
    }

    /** Signs in and opens the Spring Gala's dashboard tab; returns the main screen. */
    private fun dashboard(): com.rendarel.android.screens.main.MainActivity {
        val main = app.signIn()
        app.tap(main.findViewById(R.id.menuItemAuctions))
        val details = app.openAuction(main, "Spring Gala")
        details.findViewById<ViewPager>(R.id.vpCategories).currentItem = app.await("the tab") { app.tabs(details).indexOf("Dashboard").takeIf { it >= 0 } }
        return main
    }

    /** Fills the create / edit page sheet's three pages: name (and goal), media, story; saves. */
    private fun fillPage(main: com.rendarel.android.screens.main.MainActivity, name: String, goal: String?, story: String) {
        val sheet = app.page(main, SelnoRioFragment::class.java)
        sheet.findViewById<EditText>(R.id.etPageName).setText(name)
        goal?.let { sheet.findViewById<EditText>(R.id.etFundraisingGoal).setText(it) }
        sheet.findViewById<View>(R.id.btnCreatePageContinue).performClick()
        sheet.findViewById<View>(R.id.btnCreatePageContinue).performClick()
        sheet.findViewById<EditText>(R.id.etFundraiserStory).setText(story)
        sheet.findViewById<View>(R.id.btnCreatePageFinish).performClick()
    }

    /** A fundraiser without a page creates one from the dashboard; the dialog that follows donates to it through its web page. */
    @Test
    fun createAPageThenDonateToIt() {
        synchronized(store) { store.fundraisers.clear() }
        val main = dashboard()
        app.await("create") { app.shownDashboard(main)?.findViewById<View>(R.id.btnCreateFundraisingPage)?.takeIf { it.isShown } }.performClick()
        fillPage(main, "Team Lane", "500", "We run for the food bank.")
        val page = app.await("the page on the server") { synchronized(store) { store.fundraisers.firstOrNull { it.str("name") == "Team Lane" } } }
        val dialog = app.await("the donation dialog") { ShadowDialog.getLatestDialog()?.takeIf { it is DonationDialog && it.isShowing } }
        dialog.findViewById<View>(R.id.btnDonateToMyPage).performClick()
        assertTrue(webPageUrl().endsWith("slug=" + page.str("slug")))
    }

    /** The owner edits their page from its dashboard row: the form shows its values, and the new ones reach the server. */
    @Test
    fun editAPage() {
        val main = dashboard()
        app.await("expand") { app.shownDashboard(main)?.findViewById<View>(R.id.ivExpandPageInfoDashboard) }.performClick()
        app.await("edit") { app.shownDashboard(main)?.findViewById<View>(R.id.tvEditFundraiser)?.takeIf { it.isShown } }.performClick()
        val sheet = app.page(main, SelnoRioFragment::class.java)
        app.await("the page's name") { sheet.findViewById<EditText>(R.id.etPageName).takeIf { it.text.toString() == "Ada's page" } }
        fillPage(main, "Ada's shelves", null, "Help me fill more shelves.")
        app.await("the new name on the server") { synchronized(store) { store.fundraisers.first { it.int("id") == 701 }.str("name").takeIf { it == "Ada's shelves" } } }
    }

    @Test
    fun aPuzzleLotOpensItsPuzzlePage() {
        app.lotPage(app.openLot("lot-puzzle"), "Harbour Puzzle").findViewById<View>(R.id.purchaseViewPurchase).performClick()
        assertTrue(webPageUrl().let { "auid=auc-harbour-live" in it && it.endsWith("puzzle=3104") })
    }
}
