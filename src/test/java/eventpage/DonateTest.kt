package eventpage

import android.view.View
import android.webkit.WebView
import app.tickets.TicketsTest
import app.util2.SessionPrefs
import auctiondetails.BetterAuctionDetailsFragment
import com.rendarel.android.R
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.int

@RunWith(RobolectricTestRunner::class)
class DonateTest {
    @get:Rule val app = AppHarness()

    /** With the session's token near its end, the dashboard's donate button refreshes it and opens the auction's donation page signed in with it. */
    @Test
    fun opensTheDonationPage() {
        val main = app.signIn()
        val intro = TicketsTest.openIntro(app, main)
        app.tap(app.await("the tickets step") { intro.findViewById<View>(R.id.skipTicketsStep).takeIf { it.isShown } })
        val dashboard = app.page(main, BetterAuctionDetailsFragment::class.java)
        val before = SessionPrefs.getAuthorization()
        SessionPrefs.setTokenExpiresIn(60) // a token refreshed only once it has less than twenty minutes left
        app.tap(app.await("the donate button") { dashboard.findViewById<View>(R.id.tvDonate).takeIf { it.isShown } })

        val page = app.next(EventsPageActivity::class.java)
        val url = app.await("the donation page") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
        assertNotEquals(before, SessionPrefs.getAuthorization())
        // The page signs in with a token of Ada's (the one the donate button's refresh stored, still valid as the page is prepared).
        val id = android.net.Uri.parse(url).getQueryParameter("id")
        assertEquals(url, app.server.store.userByPhoneOrEmail("ada@example.com")!!.int("id"), synchronized(app.server.store) { app.server.store.accessTokens[id] })
        assertTrue(url, url.endsWith("&auid=auc-spring"))
    }
}
