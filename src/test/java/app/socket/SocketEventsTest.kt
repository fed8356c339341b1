package app.socket

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auction.category.shownDashboard
import app.lotdetails.awaitText
import app.lotdetails.lotPage
import app.lotdetails.openLink
import app.lotdetails.openLot
import com.rendarel.android.R
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.ui.TopAlertView
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.server.Store
import stubs.server.obj
import stubs.server.set

/** The auction room's live events from the server reach their processors and the open screens. */
@RunWith(RobolectricTestRunner::class)
class SocketEventsTest {
    @get:Rule val app = AppHarness()
    private val store get() = app.server.store
    private val ben = obj("id" to 102, "firstName" to "Ben", "lastName" to "Ortiz")

    private fun benBids(lotId: Int) = synchronized(store) { store.assign(3, 102); store.placeBid(ben, lotId, store.nextMinimum(store.lot(lotId)), 0, 1) }

    /** event.item: another bidder's bid raises the next minimum on the open lot page. */
    @Test
    fun anotherBidRaisesTheLotsMinimum() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.awaitText(page, R.id.tvLotMinBid, "$100")
        awaitSocket()
        benBids(3101)
        app.awaitText(page, R.id.tvLotMinBid, "$110")
    }

    /** Signs in and opens the live auction's details (its dashboard); returns the main screen. */
    private fun dashboard(): MainActivity {
        val main = app.signIn()
        app.openLink("lot-kayak").finish()
        return main
    }

    /** The app's one socket, in the auction's and Ada's rooms (a lot page that opens starts it afresh). */
    private fun awaitSocket() = app.await("the socket settled") {
        app.server.socket.connections.singleOrNull()?.takeIf { it.rooms.containsAll(listOf("auc-harbour-live_v2", "user-101")) }
    }

    /** Waits for the dashboard (looked up on each try: a later load may replace it) to show the auction's status. */
    private fun awaitStatus(main: MainActivity, status: String) = app.await("the auction $status") {
        app.shownDashboard(main)?.findViewById<TextView>(R.id.tvAuctionInfoStatus)?.takeIf { it.text.toString() == status }
    }

    /** event.close: the auction's dashboard shows it closed. */
    @Test
    fun theAuctionClosingShowsOnItsDashboard() {
        val main = dashboard()
        awaitStatus(main, "Open")
        awaitSocket()
        synchronized(store) { store.close(store.auction(3)) }
        awaitStatus(main, "Closed")
    }

    /** event.close: the lot that Ada is winning shows sold on its open page. */
    @Test
    fun theAuctionClosingSellsTheWonLotOnItsPage() {
        synchronized(store) { store.placeBid(store.user(101)!!, 3101, store.nextMinimum(store.lot(3101)), 0, 1) }
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        awaitSocket()
        synchronized(store) { store.close(store.auction(3)) }
        app.await("the sold lot") { page.findViewById<View>(R.id.btnBidBuyNowSold).takeIf { it.isShown } }
    }

    /** event.extended: a bid in the auction's last minutes extends it, which its dashboard shows. */
    @Test
    fun aLateBidExtendsTheAuction() {
        val main = dashboard()
        awaitStatus(main, "Open")
        awaitSocket()
        synchronized(store) { store.auction(3).run { set("hasExtendedBidding", 1); set("extendedBiddingTimeoutInMinutes", 5); set("endTime", Store.nowSeconds() + 60) } }
        benBids(3101)
        awaitStatus(main, "Extended")
    }

    /** event.timer: the organiser's countdown shows in the main screen's top banner, with its message, and runs its ten minutes. */
    @Test
    fun aTimerShowsTheCountdownAndItsMessage() {
        val main = app.signIn()
        app.openLink("lot-kayak").finish()
        awaitSocket()
        val now = Store.nowSeconds()
        app.server.socket.emit("auc-harbour-live_v2", "event.timer",
            obj("values" to obj("id" to 3, "timerRemaining" to 600, "timerStartTime" to now, "timerEndTime" to now + 600, "message" to "Ten minutes left"), "attributes" to listOf("timerEndTime")))
        val intent = app.startedIntent("the message") { it.getStringExtra("service_type") == "BROADCAST" }
        assertEquals("Ten minutes left", app.start(intent).findViewById<TextView>(R.id.tvServiceBroadcastText).text.toString())
        val banner = main.findViewById<TopAlertView>(R.id.topBanner)
        app.await("the countdown") { banner.timerHeader.takeIf { it.isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("9", banner.findViewById<TextView>(R.id.tv_minutes_left).text.toString())
    }
}
