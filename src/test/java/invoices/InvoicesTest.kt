/*
 * These Robolectric tests cover the invoice screens from sign-in onward, driven through the
 * AppHarness rule and its stub server. Each test first writes the data it needs into the server's
 * store while holding the store's lock. It then signs in, opens the Invoices menu, taps the first
 * row and waits for InvoiceDetailActivity. Checks read both the views on screen and the records
 * the server saved. The shared companion helpers must be called in order: openUnpaidInvoice seeds
 * the invoice and opens it, then chooseTheCardAndPay can pick the saved card.
 */
package invoices

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.screens.activities.invoice.InvoiceDetailActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.num
import stubs.server.obj
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
class InvoicesTest {
    @get:Rule val app = AppHarness()

    /** The unpaid invoice of a bought item, opened from the list and paid with a saved card, its fees covered. */
    @Test
    fun paysAnUnpaidInvoiceCoveringTheFees() {
        // The invoice comes from one lot 1201 bought by Ada, who also has the card ending 4242
        // saved.
        val detail = openUnpaidInvoice(app)
        chooseTheCardAndPay(app, detail)
        // Waits until the latest dialog is the one with the confirm button; any other dialog shown
        // first is passed over.
        val dialog = app.await("the fees dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.btnConfirmPayment) != null } }
        app.tap(dialog.findViewById(R.id.cbCoverFees))
        app.tap(dialog.findViewById(R.id.btnConfirmPayment))

        val store = app.server.store
        // The lock is held while reading because the stub server can write to the store at the
        // same time; "1" marks a paid invoice.
        val invoice = app.await("the payment") { synchronized(store) { store.invoices.firstOrNull { it.str("paid") == "1" } } }
        // single fails the test if no transaction, or more than one, points at this invoice as its
        // receipt.
        val transaction = store.transactions.single { it.int("receiptId") == invoice.int("id") }
        assertEquals("Paid with card ending 4242", transaction.str("description"))
        // The expected amount comes from the store's own withFee on the $35.00 base, not from a
        // literal, so the test follows the store's fee rule.
        assertEquals(store.withFee(invoice.int("auctionId"), 35.0, false), transaction.num("amount"), 0.001)
        // The page turns into the receipt, whose Paid row says what was paid
        app.await("the receipt") { detail.findViewById<View>(R.id.paidRow).takeIf { it.isShown } }
        // The receipt shows the $35.00 base, while the saved transaction above carries the amount
        // with the fee.
        assertEquals("$35.00", detail.findViewById<TextView>(R.id.tvInvoiceAmountPaid).text.toString())
    }

    /** Two cookbooks bought: the list's row and the invoice show their $70. */
    @Test
    fun showsItsAmounts() {
        val store = app.server.store
        // Two of lot 1201 at $35.00 each give the $70.00 that the list and the invoice must show.
        synchronized(store) { store.purchase(store.userByPhoneOrEmail("ada@example.com")!!, store.lot(1201), 0, 2) }
        val main = app.signIn()
        val list = app.menu(main, R.id.menuItemInvoices, InvoicesFragment::class.java).findViewById<RecyclerView>(R.id.rvInvoices)
        // A view holder can exist before its row is bound, so the wait lasts until the row holds a
        // price view.
        val row = app.await("the unpaid invoice") { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.findViewById<View>(R.id.tvInvoicePrice) != null } }
        assertEquals("$70.00 DUE", row.findViewById<TextView>(R.id.tvInvoicePrice).text.toString())
        app.tap(row)
        val detail = app.next(InvoiceDetailActivity::class.java)
        val item = app.await("the line") { detail.findViewById<RecyclerView>(R.id.rvInvoiceItems).findViewHolderForAdapterPosition(0)?.itemView }
        // The subtotal, the total and the line's current price must each read $70.00.
        assertEquals(listOf("$70.00", "$70.00", "$70.00"), listOf(R.id.tvInvoiceSubtotal, R.id.tvInvoiceTotalPrice).map { detail.findViewById<TextView>(it).text.toString() } +
            item.findViewById<TextView>(R.id.tvInvoiceItemCurPrice).text.toString())
    }

    /** A line of $19.99 shows its last cent (19.99 x 100 falls just short of 1999 cents). */
    @Test
    fun aLineShowsItsCents() {
        val store = app.server.store
        // Trace: 19.99 × 100 gives 1998.999…, so cutting it to whole cents would show $19.98
        // instead of $19.99.
        synchronized(store) { store.addToInvoice(store.userByPhoneOrEmail("ada@example.com")!!, 1, store.lot(1201), 1, 19.99) }
        val main = app.signIn()
        val list = app.menu(main, R.id.menuItemInvoices, InvoicesFragment::class.java).findViewById<RecyclerView>(R.id.rvInvoices)
        app.tap(app.await("the unpaid invoice") { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.findViewById<View>(R.id.tvInvoicePrice) != null } })
        val detail = app.next(InvoiceDetailActivity::class.java)
        val item = app.await("the line") { detail.findViewById<RecyclerView>(R.id.rvInvoiceItems).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("$19.99", item.findViewById<TextView>(R.id.tvInvoiceItemCurPrice).text.toString())
    }

    /** The invoice is sent to the user's e-mail. */
    @Test
    fun sendsTheInvoiceByEmail() {
        val detail = openUnpaidInvoice(app)
        app.tap(detail.findViewById(R.id.btnSendInvoiceViaEmail))
        // The outbox holds pairs of recipient and text; the newest message sent to Ada's e-mail is
        // taken.
        val sent = app.await("the e-mail") { synchronized(app.server.store) { app.server.store.outbox.lastOrNull { it.first == "ada@example.com" } } }
        // The message text is also the assertion message, so a failure prints what was actually
        // sent.
        assertTrue(sent.second, sent.second.startsWith("Invoice for Spring Gala"))
    }

    /** The invoice is sent by text message to the user's phone. */
    @Test
    fun sendsTheInvoiceBySms() {
        app.tap(openUnpaidInvoice(app).findViewById(R.id.btnSendInvoiceViaSms))
        val sent = app.await("the text") { synchronized(app.server.store) { app.server.store.outbox.lastOrNull { it.first == "+15551230001" } } }
        assertTrue(sent.second, sent.second.startsWith("Invoice for Spring Gala"))
    }

    companion object {
        /** Ada has a saved card and bought the cookbook ([seed] changes more); she signs in and opens its invoice from the list, and waits for the page to list her card. */
        fun openUnpaidInvoice(app: AppHarness, seed: (ada: JsonObject) -> Unit = {}): InvoiceDetailActivity {
            val store = app.server.store
            synchronized(store) {
                val ada = store.userByPhoneOrEmail("ada@example.com")!!
                // The lastFour value 4242 is what the "Paid with card ending 4242" description in
                // the payment test comes from.
                store.cards += obj("id" to 9001, "_userId" to ada.int("id"), "creditCardsGuid" to "card-9001", "lastFour" to "4242",
                    "cardType" to "Visa", "nameOnCard" to "Ada Lane", "expMonth" to 12, "expYear" to 2031, "isActiveCard" to "1", "gatewayId" to 1)
                store.purchase(ada, store.lot(1201), 0, 1)
                // seed runs under the same lock, after the purchase, so it can change Ada's
                // records before the app reads them.
                seed(ada)
            }
            val main = app.signIn()
            val list = app.menu(main, R.id.menuItemInvoices, InvoicesFragment::class.java).findViewById<RecyclerView>(R.id.rvInvoices)
            app.tap(app.await("the unpaid invoice") { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.findViewById<View>(R.id.tvInvoicePrice) != null } })
            val detail = app.next(InvoiceDetailActivity::class.java)
            // the card choice and Pay take the place of the loading bar, moving the buttons below them
            app.await("the saved card") { detail.findViewById<Spinner>(R.id.spCreditCards).takeIf { it.isShown && (it.adapter?.count ?: 0) > 1 } }
            return detail
        }

        fun chooseTheCardAndPay(app: AppHarness, detail: InvoiceDetailActivity) {
            val cards = detail.findViewById<Spinner>(R.id.spCreditCards)
            // Position 1 exists because openUnpaidInvoice waits for more than one spinner entry.
            // The wait that follows lets the selection settle before Pay is tapped.
            cards.setSelection(1)
            app.await("the card chosen") { cards.selectedItemPosition.takeIf { it == 1 } }
            app.tap(detail.findViewById(R.id.btnPay))
        }
    }
}
