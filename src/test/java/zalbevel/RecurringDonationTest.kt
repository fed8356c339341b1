/*
 * Robolectric tests of the recurring donation screens, run through AppHarness against the
 * harness's server store. openDonation signs in, opens the menu's recurring donation list, taps
 * its first row and returns the detail screen. Both tests start there. One toggles the donation's
 * status through the pause and activate button. The other checks the URL that the edit page loads
 * in its WebView.
 */
package zalbevel

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.screens.recurring_donation.detail.RecurringDonationDetailActivity
import com.rendarel.android.screens.recurring_donation.edit.EditRecurringDonationActivity
import harness.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.int

@RunWith(RobolectricTestRunner::class)
class RecurringDonationTest {
    @get:Rule val app = AppHarness()

    /** Signs in and opens the first recurring donation from the menu's list; returns its detail screen. */
    private fun openDonation(): RecurringDonationDetailActivity {
        val main = app.signIn()
        val list = app.menu(main, R.id.menuItemRecurringDonation, RecurringDonationFragment::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        // The list may still be filling, so the await retries until position 0 has a bound view
        // holder.
        app.tap(app.await("the donation") { list.findViewHolderForAdapterPosition(0)?.itemView })
        return app.next(RecurringDonationDetailActivity::class.java)
    }

    /** The active donation, opened from the list, is paused after the confirmation and activated again. */
    @Test
    fun pausesAndActivates() {
        val detail = openDonation()
        // Status codes below are read from this stored donation: 3 after pausing, 1 after
        // activating again.
        val donation = app.server.store.recurring.single { it.int("id") == 801 }

        // The button is tapped only once it has a click listener, since a tap before the donation
        // has loaded would do nothing.
        app.tap(app.await("the donation shown") { detail.findViewById<View>(R.id.activatePauseBtn).takeIf { it.hasOnClickListeners() } })
        app.tap(app.await("the confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positiveBtn) })
        // The store is read under its own lock, the same monitor these tests take when they change
        // it.
        app.await("paused") { synchronized(app.server.store) { donation.int("status").takeIf { it == 3 } } }

        val activate = detail.getString(R.string.activate)
        // The test waits for the label to switch to the activate text, so the second tap activates
        // rather than pausing again.
        app.tap(app.await("the activate button") { detail.findViewById<TextView>(R.id.activatePauseBtn).takeIf { it.text == activate } })
        app.await("active") { synchronized(app.server.store) { donation.int("status").takeIf { it == 1 } } }
    }

    /** The donation's edit button opens its web page, signed in with the session's token (a base64 one, sent encoded). */
    @Test
    fun opensTheEditPage() {
        val detail = openDonation()
        // The +, / and = characters must be percent-encoded in the query: "tok+en/1==" becomes
        // "tok%2Ben%2F1%3D%3D".
        val token = "tok+en/1=="
        // The token is mapped to user 101, so the server accepts the session that SessionPrefs now
        // holds.
        synchronized(app.server.store) { app.server.store.accessTokens[token] = 101 }
        SessionPrefs.setAuthorization(token)
        app.tap(app.await("the donation shown") { detail.findViewById<View>(R.id.editBtn).takeIf { it.hasOnClickListeners() } })

        val page = app.next(EditRecurringDonationActivity::class.java)
        // lastLoadedUrl stays null until the WebView loads, so it is awaited rather than read
        // once.
        val url = app.await("the edit page") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
        assertTrue(url, url.endsWith("/autologin?id=tok%2Ben%2F1%3D%3D&rdid=801"))
    }
}
