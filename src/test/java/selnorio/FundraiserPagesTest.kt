package selnorio

import android.view.View
import android.webkit.WebView
import app.lotdetails.lotPage
import app.lotdetails.openLot
import com.rendarel.android.R
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import harness.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event's web pages (EventsPageActivity): a puzzle lot's puzzle page. */
@RunWith(RobolectricTestRunner::class)
class FundraiserPagesTest {
    @get:Rule val app = AppHarness()

    /** The URL that the web page screen, started as the app asks, loads. */
    private fun webPageUrl(): String {
        val page = app.next(EventsPageActivity::class.java)
        return app.await("the page's URL") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
    }

    @Test
    fun aPuzzleLotOpensItsPuzzlePage() {
        app.lotPage(app.openLot("lot-puzzle"), "Harbour Puzzle").findViewById<View>(R.id.purchaseViewPurchase).performClick()
        assertTrue(webPageUrl().let { "auid=auc-harbour-live" in it && it.endsWith("puzzle=3104") })
    }
}
