package servicemessage

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.lotdetails.lotPage
import app.lotdetails.openLot
import com.rendarel.android.R
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import harness.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The outcome screens (ServiceMessageActivity) that the app opens on its socket's events. */
@RunWith(RobolectricTestRunner::class)
class ServiceMessagesTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** Ada, registered to the open auction, on a lot's page. */
    private fun openLot(key: String, name: String): View {
        synchronized(store) { store.assign(3, 101) }
        return app.lotPage(app.openLot(key), name)
    }

    private fun confirm() = app.await("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Starts the next outcome screen of this type that the app asks for; returns it with its shown page. */
    private fun outcome(type: String, page: Int): ServiceMessageActivity {
        val intent = app.await("the $type message") {
            generateSequence { shadowOf(app.application).nextStartedActivity }.firstOrNull { it.getStringExtra("service_type") == type }
        }
        val shown = app.start(intent) as ServiceMessageActivity
        assertTrue(shown.findViewById<View>(page).isShown)
        return shown
    }

    private fun text(activity: ServiceMessageActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aBidThatWinsShowsTheWinningMessage() {
        openLot("lot-kayak", "Kayak Tour").findViewById<View>(R.id.btnBidBuyNow).performClick()
        confirm()
        assertTrue(text(outcome("WINNING", R.id.winningDialog), R.id.tvServiceWinningText).contains("Kayak Tour"))
    }

    @Test
    fun buyNowShowsThePurchase() {
        openLot("lot-kayak", "Kayak Tour").findViewById<View>(R.id.btnBuyNow).performClick()
        confirm()
        assertTrue(text(outcome("PURCHASE", R.id.itemPurchased), R.id.tvServicePurchaseText).contains("Kayak Tour"))
    }
}
