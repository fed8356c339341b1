package servicemessage

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.intro.AuctionIntroFragment
import app.lotdetails.lotPage
import app.lotdetails.openLot
import auction.list.AuctionRows
import auction.list.BetterAuctionsFragment
import com.rendarel.android.R
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.obj
import stubs.server.set

/** The outcome screens (ServiceMessageActivity) that the app opens on its socket's events and from the intro page. */
@RunWith(RobolectricTestRunner::class)
class ServiceMessagesTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store

    /** Ada, registered to the open auction, on a lot's page. */
    private fun openLot(key: String, name: String): View {
        synchronized(store) { store.assign(3, 101) }
        return app.lotPage(app.openLot(key), name)
    }

    /** The app's one socket, in the auction's and Ada's rooms (a lot page that opens starts it afresh). */
    private fun awaitSocket() = app.await("the socket settled") {
        app.server.socket.connections.singleOrNull()?.takeIf { it.rooms.containsAll(listOf("auc-harbour-live_v2", "user-101")) }
    }

    private fun confirm() = app.tap(app.await("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))

    /** Starts the next outcome screen of this type that the app asks for; returns it with its shown page. */
    private fun outcome(type: String, page: Int): ServiceMessageActivity {
        val intent = app.startedIntent("the $type message") { it.getStringExtra("service_type") == type }
        val shown = app.start(intent) as ServiceMessageActivity
        assertTrue(shown.findViewById<View>(page).isShown)
        return shown
    }

    private fun text(activity: ServiceMessageActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aBidThatWinsShowsTheWinningMessage() {
        app.tap(openLot("lot-kayak", "Kayak Tour").findViewById(R.id.btnBidBuyNow))
        confirm()
        val winning = outcome("WINNING", R.id.winningDialog)
        assertTrue(text(winning, R.id.tvServiceWinningText).contains("Kayak Tour"))
        app.tap(winning.findViewById(R.id.ivServiceWinningClose))
        assertTrue(winning.isFinishing)
    }

    /** A winning bid below the lot's reserve price says the reserve is not met. */
    @Test
    fun aBidBelowTheReserveShowsReserveNotMet() {
        synchronized(store) { store.lot(3101)["reservePrice"] = 500 }
        val page = openLot("lot-kayak", "Kayak Tour")
        awaitSocket()
        app.tap(page.findViewById(R.id.btnBidBuyNow))
        confirm()
        assertTrue(text(outcome("RESERVE_NOT_MET", R.id.reserveNotMet), R.id.tvServiceReserveNotMetText).contains("E1"))
    }

    @Test
    fun buyNowShowsThePurchase() {
        app.tap(openLot("lot-kayak", "Kayak Tour").findViewById(R.id.btnBuyNow))
        confirm()
        assertTrue(text(outcome("PURCHASE", R.id.itemPurchased), R.id.tvServicePurchaseText).contains("Kayak Tour"))
    }

    /** The organiser's message to the auction's room (event.broadcast). */
    @Test
    fun aBroadcastShowsItsMessage() {
        openLot("lot-kayak", "Kayak Tour")
        awaitSocket()
        app.server.socket.emit("auc-harbour-live_v2", "event.broadcast", obj("values" to obj("auctionId" to 3, "messageText" to "Dessert is served", "name" to "Harbour Live Auction")))
        assertEquals("Dessert is served", text(outcome("BROADCAST", R.id.auctionMessage), R.id.tvServiceBroadcastText))
    }

    /** The auction's livestream going on air (event.stream) is announced. */
    @Test
    fun aLivestreamStartingIsAnnounced() {
        openLot("lot-kayak", "Kayak Tour")
        awaitSocket()
        app.server.socket.emit("auc-harbour-live_v2", "event.stream", obj("values" to obj("id" to 3, "streamStatus" to "on")))
        assertTrue(text(outcome("LIVESTREAM", R.id.livestreamAnnouncement), R.id.tvLivestreamAnnouncementText).contains("Harbour Live Auction"))
    }

    /** The intro page's help on extended bidding. */
    @Test
    fun extendedBiddingHelpFromTheIntro() {
        val main = app.signIn()
        app.tap(main.findViewById(R.id.menuItemAuctions))
        // the list's page is looked up on each try, as the first page shown may still be replaced
        app.tap(app.await("the row") { AuctionRows.row(app.page(main, BetterAuctionsFragment::class.java), "Spring Gala") })
        app.tap(app.page(main, AuctionIntroFragment::class.java).findViewById<View>(R.id.ivExtendedBiddingHelp))
        assertEquals(app.application.getString(R.string.extended_bidding), text(outcome("EXTENDED_BIDDING_HELP", R.id.auctionMessage), R.id.tvServiceBroadcastTitle))
    }
}
