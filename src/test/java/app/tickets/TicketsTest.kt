package app.tickets

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.intro.AuctionIntroFragment
import auction.list.BetterAuctionsFragment
import com.rendarel.android.R
import app.creditcard.CardsTest
import com.rendarel.android.screens.activities.add_edit_ticket_guest_info.AddEditTicketGuestInfoActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        app.tap(app.await("the cover-fees box") { page.findViewById<View>(R.id.cbCoverTicketFees).takeIf { it.isShown } })
        val withFees = store.withFee(1, 120.0, false)
        app.await("the price with fees") { page.findViewById<TextView>(R.id.tvTicketPrice).takeIf { it.text.contains("%.2f".format(withFees)) } }
        app.tap(page.findViewById(R.id.btnConfirmTicketPurchase))
        app.await("bought") { page.findViewById<View>(R.id.btnViewMyTickets).takeIf { it.isShown } }
        assertEquals(withFees, synchronized(store) { store.transactions.single() }.num("amount"), 0.001)
    }

    /** A card added from the purchase joins the saved one in the card choice. */
    @Test
    fun aCardAddedFromThePurchaseJoinsTheChoice() {
        val page = openASeatWithACard(app)
        val form = CardsTest.addCard(app, page, "4242-4242-4242-4242")
        app.await("the form closed") { form.isFinishing.takeIf { it } }
        // the form's result goes back to the main screen, which started it
        shadowOf(FragmentManager.findFragment<TicketDetailFragment>(page).requireActivity()).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val cards = page.findViewById<Spinner>(R.id.spCreditCards)
        app.await("both cards to choose from") { cards.adapter?.count?.takeIf { it == 3 } }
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

    /** The second guest of two booked seats is named from the my-tickets tab: the name reaches the server. */
    @Test
    fun editsAGuest() {
        val main = app.signIn()
        val list = bookASeatToPayLater(app, main, seats = 2).findViewById<RecyclerView>(R.id.rvTickets)
        app.tap(inList(app, list, "the second guest's edit button") { it.id == R.id.btnEdit && find(it.parent as View) { v -> v.id == R.id.tvUserName && (v as TextView).text.isBlank() } != null })
        val form = app.next(AddEditTicketGuestInfoActivity::class.java)
        app.type(form.findViewById(R.id.etGuestFirstName), "Sam")
        app.type(form.findViewById(R.id.etGuestLastName), "Reed")
        // each of the ticket's questions is answered (the meal's first choice stands)
        val questions = form.findViewById<RecyclerView>(R.id.rvQuestions)
        app.type(app.await("the questions") { find(questions) { it.id == R.id.etTextAnswer && it.isShown } } as EditText, "No nuts")
        app.tap(app.await("save enabled") { form.findViewById<View>(R.id.btnSave).takeIf { it.isEnabled } })
        app.await("saved") { synchronized(app.server.store) { app.server.store.guests.firstOrNull { it.int("ticketId") == 1301 && it.str("firstName") == "Sam" } } }
    }

    /** A booked seat's ticket is shared from the my-tickets tab: the share sheet gets the auction's link and the app says the invite was sent. */
    @Test
    fun sharesATicket() {
        val main = app.signIn()
        val list = bookASeatToPayLater(app, main).findViewById<RecyclerView>(R.id.rvTickets)
        app.tap(app.await("Ada's seat") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> find(row) { it is TextView && it.text == "Ada Lane" } != null } })
        val ticket = app.page(main, TicketDetailFragment::class.java)
        app.tap(app.await("the share button") { ticket.findViewById<View>(R.id.btnTicketShare).takeIf { it.isShown } })
        assertTrue(app.sharedLink().startsWith("https://"))
        app.await("the invite sent") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.takeIf { it == main.getString(R.string.invite_sent) } }
    }

    companion object {
        /** Opens Spring Gala from the auctions list and takes its intro's "buy tickets" step; returns the tickets page. */
        fun openTickets(app: AppHarness, main: MainActivity): View {
            val intro = openIntro(app, main)
            app.tap(app.await("the tickets step") { intro.findViewById<View>(R.id.btnBuyTickets).takeIf { it.isShown } })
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
            app.tap(app.await("the seat") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnBuyTicket) })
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
                .let { app.tap(it) }
            val intro = app.page(main, AuctionIntroFragment::class.java)
            app.tap(app.await("the notifications step") { intro.findViewById<View>(R.id.skipNotificationsStep).takeIf { it.isShown } })
            app.tap(app.await("the sponsor step") { intro.findViewById<View>(R.id.btnLetGoBidding).takeIf { it.isShown } })
            return intro
        }

        /** Books [seats] seats of Spring Gala to pay later and opens the my-tickets tab that the purchase offers; returns it. */
        fun bookASeatToPayLater(app: AppHarness, main: MainActivity, seats: Int = 1, booked: () -> Unit = {}): View {
            val list = openTickets(app, main).findViewById<RecyclerView>(R.id.rvTickets)
            app.tap(app.await("the seat") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnBuyTicket) })
            val page = app.page(main, TicketDetailFragment::class.java)
            app.await("the price") { page.findViewById<TextView>(R.id.tv_purchase_quantity).takeIf { it.isShown } }
            repeat(seats - 1) { app.tap(page.findViewById(R.id.btn_purchase_plus)) }
            app.tap(page.findViewById(R.id.cbPayLater))
            app.tap(page.findViewById(R.id.btnConfirmTicketPurchase))
            app.await("booked") { page.findViewById<View>(R.id.btnViewMyTickets).takeIf { it.isShown } }
            booked()
            app.tap(page.findViewById(R.id.btnViewMyTickets))
            return app.page(main, TicketsFragment::class.java)
        }

        /** The first view in [list] that passes [test], the list scrolled until it shows (a person scrolls to a row). */
        fun inList(app: AppHarness, list: RecyclerView, what: String, test: (View) -> Boolean): View {
            var next = 0
            return app.await(what) { find(list, test) ?: null.also { list.scrollToPosition(next++ % maxOf(1, list.adapter?.itemCount ?: 1)) } }
        }

        /** The first view under [view] that passes [test]. */
        fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
    }
}
