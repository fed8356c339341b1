/*
 * Exercises the lot page's bid, max-bid, buy-now and quantity purchase controls through
 * AppHarness. Each test registers the signed-in user to the lot's auction in the server store,
 * then opens the lot's page and taps a control. It confirms the dialog and waits until the
 * server's bids or the lot's inventory show the result. Two tests write a competing bid straight
 * into the store, so the server refuses a stale amount or reports the user outbid.
 */
package app.lotdetails

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialogs.BidDialog2
import com.google.gson.JsonObject
import com.rendarel.android.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.obj

@RunWith(RobolectricTestRunner::class)
class BiddingTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** Ada, registered to the open auction (a paddle), on the kayak lot's page. */
    private fun openKayak(): View {
        // The registration is written before the page opens, so the page sees the user as a
        // bidder.
        synchronized(store) { store.assign(3, 101) }
        return app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
    }

    /**
     * Only the latest dialog is inspected, and it must be showing and of the asked type. An
     * earlier or dismissed dialog never satisfies the wait.
     */
    private fun <T : Dialog> dialog(type: Class<T>): T = app.await(type.simpleName) { ShadowDialog.getLatestDialog()?.takeIf { type.isInstance(it) && it.isShowing }?.let(type::cast) }

    private fun confirm() = app.tap(dialog(AlertDialog::class.java).getButton(DialogInterface.BUTTON_POSITIVE))

    /**
     * Copies are returned, so later server changes to the same records cannot alter a list while a
     * test compares it.
     */
    private fun adaBids(lotId: Int) = synchronized(store) { store.bids.filter { it.int("itemId") == lotId && it.int("bidderId") == 101 }.map { it.deepCopy() } }

    @Test
    fun bidAtTheMinimumAfterConfirming() {
        val page = openKayak()
        app.tap(page.findViewById(R.id.btnBidBuyNow))
        confirm()
        // The first bid button's confirmed bid must reach the server as 100.
        app.await("the bid on the server") { adaBids(3101).firstOrNull { it.int("amount") == 100 } }
    }

    @Test
    fun bidBelowTheMinimumIsRefusedAndSaid() {
        val page = openKayak()
        app.tap(page.findViewById(R.id.btnBidBuyNow))
        // another bidder takes $100 while Ada confirms it
        synchronized(store) { store.assign(3, 102); store.placeBid(obj("id" to 102, "firstName" to "Ben", "lastName" to "Ortiz"), 3101, 100, 0, 1) }
        // Confirming after the competing bid means the server receives an amount that is no longer
        // enough.
        confirm()
        val said = app.await("the refusal") { ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }.firstOrNull { "at least" in it } }
        // With $100 already taken, the server's refusal names $110 as the new minimum.
        assertEquals("Your bid must be at least $110", said)
        // The refused bid must leave no bid for this user on the lot.
        assertEquals(emptyList<JsonObject>(), adaBids(3101))
    }

    @Test
    fun maxBidThenRemoveIt() {
        val page = openKayak()
        app.tap(page.findViewById(R.id.btnMaxBidBuyNow))
        val max = dialog(BidDialog2::class.java)
        // Five plus taps raise the dialog's amount; the server must then record a max bid of 150.
        repeat(5) { app.tap(max.findViewById(R.id.btn_bid_plus)) }
        app.tap(max.findViewById(R.id.btn_dialog_max_bid))
        app.await("the max bid on the server") { adaBids(3101).firstOrNull { it.int("maxAmount") == 150 } }
        app.startedIntent("the winning message") { it.getStringExtra("service_type") == "WINNING" } // what Ada sees before she goes on
        app.tap(page.findViewById(R.id.btnMaxBidBuyNow))
        // With a max bid in place, the same button opens a dialog offering removal, so the last
        // dialog still showing is the one to act on.
        app.tap(app.await("the remove dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.btn_remove) })
        // A maxAmount of 0 on the user's bid marks the max bid as removed.
        app.await("the max bid removed") { adaBids(3101).firstOrNull { it.int("maxAmount") == 0 } }
    }

    @Test
    fun buyNow() {
        val page = openKayak()
        app.tap(page.findViewById(R.id.btnBuyNow))
        confirm()
        // Buy now is recorded on the server as a bid of 400 for the lot.
        app.await("the purchase on the server") { adaBids(3101).firstOrNull { it.int("amount") == 400 } }
    }

    @Test
    fun buyAQuantityOfAForSaleLot() {
        synchronized(store) { store.assign(3, 101) }
        val page = app.lotPage(app.openLot("lot-jam"), "Jam Hamper")
        // One plus tap raises the quantity to 2 before the purchase button is pressed.
        app.tap(page.findViewById(R.id.btn_purchase_plus))
        app.tap(page.findViewById(R.id.purchaseViewPurchase))
        confirm()
        // The lot's inventoryRemaining must drop by the two bought, reaching 18.
        app.await("two bought") { synchronized(store) { store.lot(3102).int("inventoryRemaining") }.takeIf { it == 18 } }
    }

    @Test
    fun outbidShowsTheLosingMessage() {
        val page = openKayak()
        app.tap(page.findViewById(R.id.btnBidBuyNow))
        confirm()
        app.await("Ada's bid") { adaBids(3101).firstOrNull() }
        // A competing bid of 110 tops the user's 100, which should start the losing message.
        synchronized(store) { store.assign(3, 102); store.placeBid(obj("id" to 102, "firstName" to "Ben", "lastName" to "Ortiz"), 3101, 110, 0, 1) }
        val losing = app.startedIntent("the losing message") { it.getStringExtra("service_type") == "LOSING" }
        // The harness launches the captured intent, and the losing view must be visible in the
        // activity it starts.
        app.start(losing).findViewById<View>(R.id.losingDialog).let { assertTrue(it.isShown) }
    }
}
