package app.ticketform

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tickets.TicketsTest
import com.rendarel.android.R
import com.rendarel.android.screens.ticketform.TicketFormFragment
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.int
import stubs.server.obj
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
class TicketFormTest {
    @get:Rule val app = AppHarness()

    /** Ada's seat has a custom form: opened from her tickets, a text answer changed, a note written and a meal chosen, it is sent. */
    @Test
    fun fillsTheTicketForm() {
        val store = app.server.store
        val main = app.signIn()
        val tickets = TicketsTest.bookASeatToPayLater(app, main) {
            // the organiser asks this seat's guests a custom form
            synchronized(store) { store.guests.filter { it.int("ticketId") == 1301 && it.int("_userId") == 101 }.forEach { it.add("_form", obj()) } }
        }
        val guest = synchronized(store) { store.guests.single { it.has("_form") } }
        val rows = tickets.findViewById<RecyclerView>(R.id.rvTickets)
        app.await("the guest's form button") { TicketsTest.find(rows) { it.id == R.id.btnForm && it.isShown } }.performClick()

        val list = app.page(main, TicketFormFragment::class.java).findViewById<RecyclerView>(R.id.rvTicketForms)
        // the form's rows, the list laid out whole (the page shows a few at a time)
        fun form() = list.apply { measure(0, 0); layout(0, 0, 1080, 20000) }
        app.await("the last name") { TicketsTest.find(form()) { it is EditText && it.text.toString() == "Lane" } as EditText? }.setText("Lane-Smith")
        // The text area shows its label (its description is the help) and its answer is sent.
        TicketsTest.find(form()) { it.id == R.id.tvFormLabel && (it as TextView).text == "Notes" }!!
        (TicketsTest.find(form()) { it is EditText && it.hint == "Anything we should know?" } as EditText).setText("No nuts")
        TicketsTest.find(form()) { it is TextView && it.text == "Fish" }!!.performClick()
        app.await("the meals") { TicketsTest.find(form()) { it.id == R.id.tvFormSelectValue && (it as TextView).text == "Vegetarian" } }
            .let { it.parent as View }.performClick()
        app.await("the meal chosen") { TicketsTest.find(form()) { it is TextView && it.text == "Vegetarian" && it.id != R.id.tvFormSelectValue } }
        list.rootView.findViewById<View>(R.id.btnSubmitForm).performClick()

        app.await("sent") { synchronized(store) { guest.getAsJsonObject("_form").takeIf { it.has("meal") } } }
        val answers = guest.getAsJsonObject("_form")
        assertEquals("vegetarian / No nuts / Lane-Smith", answers.str("meal") + " / " + answers.str("note") + " / " + guest.str("lastName"))
    }
}
