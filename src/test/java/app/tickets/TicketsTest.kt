package app.tickets

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.intro.AuctionIntroFragment
import auction.list.BetterAuctionsFragment
import com.rendarel.android.R
import com.rendarel.android.screens.activities.add_edit_ticket_guest_info.AddEditTicketGuestInfoActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.num
import stubs.server.obj
import stubs.server.str
import ticketdetail.TicketDetailFragment

@RunWith(RobolectricTestRunner::class)
class TicketsTest {
    @get:Rule val app = AppHarness()

    /** Two seats bought from the auction's intro with a discount code and the saved card: the page shows, and the server takes, the discounted total. */
    @Test
    @Config(qualifiers = "h800dp") // the discount field lies below a shorter window (the page does not scroll)
    fun buysTicketsWithADiscount() {
        val store = app.server.store
        val page = openASeatWithACard(app)
        app.tap(page.findViewById(R.id.btn_purchase_plus))
        app.type(page.findViewById(R.id.etTicketDiscount), "early")
        app.tap(page.findViewById(R.id.btnApplyDiscount))
        app.await("the discount") { page.findViewById<View>(R.id.btnApplyDiscount).takeIf { !it.isEnabled } }
        assertEquals("$200.00", page.findViewById<TextView>(R.id.tvTicketPrice).text.toString())
        app.tap(page.findViewById(R.id.btnConfirmTicketPurchase))

        app.await("bought") { page.findViewById<View>(R.id.btnViewMyTickets).takeIf { it.isShown } }
        val paid = synchronized(store) { store.transactions.single() }
        assertEquals(200.0, paid.num("amount"), 0.001)
        assertEquals(2, store.guests.count { it.int("ticketId") == 1301 && it.str("_bidId").isNotEmpty() })
    }

    /** A seat bought with the saved card, the buyer covering the fees: the server charges the price with the auction's fees. */
    @Test
    fun buysATicketCoveringTheFees() {
        val store = app.server.store
        val page = openASeatWithACard(app)
        app.await("the cover-fees box") { page.findViewById<View>(R.id.cbCoverTicketFees).takeIf { it.isShown } }.performClick()
        val withFees = store.withFee(1, 120.0, false)
        app.await("the price with fees") { page.findViewById<TextView>(R.id.tvTicketPrice).takeIf { it.text.contains("%.2f".format(withFees)) } }
        page.findViewById<View>(R.id.btnConfirmTicketPurchase).performClick()
        app.await("bought") { page.findViewById<View>(R.id.btnViewMyTickets).takeIf { it.isShown } }
        assertEquals(withFees, synchronized(store) { store.transactions.single() }.num("amount"), 0.001)
    }

    /** A seat booked to pay later, with no card: nothing is charged, and the my-tickets tab lists the seat with Ada as its guest. */
    @Test
    fun booksASeatToPayLater() {
        val list = bookASeatToPayLater(app, app.signIn()).findViewById<RecyclerView>(R.id.rvTickets)
        app.await("Ada's seat") { find(list) { it.id == R.id.btnEdit && (it.parent as View).let { row -> find(row) { v -> v is TextView && v.text == "Ada Lane" } } != null } }
        synchronized(app.server.store) {
            assertTrue(app.server.store.transactions.isEmpty())
            assertEquals("0", app.server.store.invoices.last { it.int("bidderId") == 101 }.str("paid"))
        }
    }

    /** A guest of a booked seat is edited from the my-tickets tab: the new name reaches the server. */
    @Test
    fun editsAGuest() {
        val main = app.signIn()
        val list = bookASeatToPayLater(app, main).findViewById<RecyclerView>(R.id.rvTickets)
        app.await("the guest's edit button") { find(list) { it.id == R.id.btnEdit && it.isShown } }.performClick()
        val form = app.next(AddEditTicketGuestInfoActivity::class.java)
        form.findViewById<EditText>(R.id.etGuestFirstName).setText("Adele")
        // each of the ticket's questions is answered (the meal's first choice stands)
        val questions = form.findViewById<RecyclerView>(R.id.rvQuestions)
        (app.await("the questions") { find(questions) { it.id == R.id.etTextAnswer && it.isShown } } as EditText).setText("No nuts")
        app.await("save enabled") { form.findViewById<View>(R.id.btnSave).takeIf { it.isEnabled } }.performClick()
        app.await("saved") { synchronized(app.server.store) { app.server.store.guests.firstOrNull { it.int("ticketId") == 1301 && it.str("firstName") == "Adele" } } }
    }

    /** A booked seat's ticket is shared from the my-tickets tab: the share sheet gets the auction's link and the app says the invite was sent. */
    @Test
    fun sharesATicket() {
        val main = app.signIn()
        val list = bookASeatToPayLater(app, main).findViewById<RecyclerView>(R.id.rvTickets)
        app.await("Ada's seat") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> find(row) { it is TextView && it.text == "Ada Lane" } != null } }.performClick()
        val ticket = app.page(main, TicketDetailFragment::class.java)
        app.await("the share button") { ticket.findViewById<View>(R.id.btnTicketShare).takeIf { it.isShown } }.performClick()
        assertTrue(app.sharedLink().startsWith("https://"))
        app.await("the invite sent") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.takeIf { it == main.getString(R.string.invite_sent) } }
    }

    companion object {
        /** Opens Spring Gala from the auctions list and takes its intro's "buy tickets" step; returns the tickets page. */
        fun openTickets(app: AppHarness, main: MainActivity): View {
            val intro = openIntro(app, main)
            app.await("the tickets step") { intro.findViewById<View>(R.id.btnBuyTickets).takeIf { it.isShown } }.performClick()
            return app.page(main, TicketsFragment::class.java)
        }

        /** Ada has a saved card; she signs in and opens the purchase of Spring Gala's seat. */
        fun openASeatWithACard(app: AppHarness): View {
            synchronized(app.server.store) {
                app.server.store.cards += obj("id" to 9001, "_userId" to 101, "creditCardsGuid" to "card-9001", "lastFour" to "4242",
                    "cardType" to "Visa", "nameOnCard" to "Ada Lane", "expMonth" to 12, "expYear" to 2031, "isActiveCard" to "1", "gatewayId" to 1)
            }
            val main = app.signIn()
            val list = openTickets(app, main).findViewById<RecyclerView>(R.id.rvTickets)
            app.await("the seat") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnBuyTicket) }.performClick()
            val page = app.page(main, TicketDetailFragment::class.java)
            app.await("the price") { page.findViewById<TextView>(R.id.tv_purchase_quantity).takeIf { it.isShown } }
            return page
        }

        /** Opens Spring Gala from the auctions list and passes its intro's first steps; returns the intro at its tickets step. */
        fun openIntro(app: AppHarness, main: MainActivity): View {
            val list = app.page(main, BetterAuctionsFragment::class.java).findViewById<RecyclerView>(R.id.rvAuctionsList)
            var next = 0
            app.await("the auction") {
                find(list) { it.id == R.id.tvAuctionTitle && (it as TextView).text.toString() == "Spring Gala" }
                    ?: null.also { list.scrollToPosition(next++ % maxOf(1, list.adapter?.itemCount ?: 1)) }
            }
                .let { title -> generateSequence(title) { it.parent as? View }.first { it is com.chauthai.swipereveallayout.SwipeRevealLayout } }
                .performClick()
            val intro = app.page(main, AuctionIntroFragment::class.java)
            app.await("the notifications step") { intro.findViewById<View>(R.id.skipNotificationsStep).takeIf { it.isShown } }.performClick()
            app.await("the sponsor step") { intro.findViewById<View>(R.id.btnLetGoBidding).takeIf { it.isShown } }.performClick()
            return intro
        }

        /** Books one seat of Spring Gala to pay later and opens the my-tickets tab that the purchase offers; returns it. */
        fun bookASeatToPayLater(app: AppHarness, main: MainActivity, booked: () -> Unit = {}): View {
            val list = openTickets(app, main).findViewById<RecyclerView>(R.id.rvTickets)
            app.await("the seat") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnBuyTicket) }.performClick()
            val page = app.page(main, TicketDetailFragment::class.java)
            app.await("the price") { page.findViewById<TextView>(R.id.tv_purchase_quantity).takeIf { it.isShown } }
            page.findViewById<View>(R.id.cbPayLater).performClick()
            page.findViewById<View>(R.id.btnConfirmTicketPurchase).performClick()
            app.await("booked") { page.findViewById<View>(R.id.btnViewMyTickets).takeIf { it.isShown } }
            booked()
            page.findViewById<View>(R.id.btnViewMyTickets).performClick()
            return app.page(main, TicketsFragment::class.java)
        }

        /** The first view under [view] that passes [test]. */
        fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
    }
}
