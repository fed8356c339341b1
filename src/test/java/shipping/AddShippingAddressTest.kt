package shipping

import android.app.Activity
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import com.rendarel.android.R
import com.rendarel.android.screens.activities.add_shipping_address.AddShippingAddressActivity
import harness.AppHarness
import invoices.InvoicesTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.set
import stubs.server.str

/**
 * Filters as Android does, on the filter's own thread: Robolectric's own Filter shadow filters on the
 * calling (main) thread, where the places adapter's wait for its predictions is refused.
 */
@Implements(android.widget.Filter::class)
class FilterOnItsThread

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FilterOnItsThread::class])
class AddShippingAddressTest {
    @get:Rule val app = AppHarness()

    /** An invoice that needs an address asks for one before paying: a typed address's prediction is picked, an apartment added and saved. */
    @Test
    fun addsTheAddressAnInvoiceNeeds() {
        val detail = InvoicesTest.openUnpaidInvoice(app) { ada ->
            ada.addProperty("shippingAddress", "")
            app.server.store.invoices.last()["requireAddresstoPay"] = 1
        }
        InvoicesTest.chooseTheCardAndPay(app, detail)
        app.tap(app.await("the address prompt") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))

        val page = app.next(AddShippingAddressActivity::class.java)
        val address = page.findViewById<AutoCompleteTextView>(R.id.etAddress)
        app.type(address, "7 Harbour Road, Portland")
        app.await("the prediction") { address.adapter?.takeIf { it.count > 0 } }
        address.onItemClickListener.onItemClick(null, null, 0, 0)
        app.type(page.findViewById(R.id.etAptAdd), "Flat 2")
        app.tap(page.findViewById(R.id.btnSubmitAddressChanges))

        app.await("saved") { page.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val ada = app.server.store.userByPhoneOrEmail("ada@example.com")!!
        assertEquals("7 Harbour Road, Portland / Flat 2", ada.str("shippingAddress") + " / " + ada.str("userAddressStreet2"))
    }
}
