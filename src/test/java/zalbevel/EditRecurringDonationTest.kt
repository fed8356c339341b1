package zalbevel

import android.view.View
import android.webkit.WebView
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

@RunWith(RobolectricTestRunner::class)
class EditRecurringDonationTest {
    @get:Rule val app = AppHarness()

    /** The donation's edit button opens its web page, signed in with the session's token. */
    @Test
    fun opensTheEditPage() {
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemRecurringDonation).performClick()
        val list = app.page(main, RecurringDonationFragment::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        app.await("the donation") { list.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val detail = app.next(RecurringDonationDetailActivity::class.java)
        app.await("the donation shown") { detail.findViewById<View>(R.id.editBtn).takeIf { it.hasOnClickListeners() } }.performClick()

        val page = app.next(EditRecurringDonationActivity::class.java)
        val url = app.await("the edit page") { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
        assertTrue(url, url.endsWith("/autologin?id=${SessionPrefs.getAuthorization()}&rdid=801"))
    }
}
