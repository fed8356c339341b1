package selnorio

import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import app.auction.category.WellerelFragment
import app.auction.category.awaitRow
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

/** Fundraiser pages (opened from a fundraiser's Individuals tab) and the event's web pages (EventsPageActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class FundraiserPagesTest {
    @get:Rule val app = AppHarness()

    /** The URL that the web page screen, started as the app asks, loads. */
    private fun webPageUrl(): String {
        val page = app.next(EventsPageActivity::class.java)
        return app.await("the page's URL") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
    }

    /** Signs in, opens the Spring Gala's Individuals tab and Ada's page from it; returns the page. */
    private fun openAdasPage(): View {
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemAuctions).performClick()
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

    @Test
    fun aPuzzleLotOpensItsPuzzlePage() {
        app.lotPage(app.openLot("lot-puzzle"), "Harbour Puzzle").findViewById<View>(R.id.purchaseViewPurchase).performClick()
        assertTrue(webPageUrl().let { "auid=auc-harbour-live" in it && it.endsWith("puzzle=3104") })
    }
}
