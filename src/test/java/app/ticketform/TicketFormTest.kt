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
        app.tap(app.await("the guest's form button") { TicketsTest.find(rows) { it.id == R.id.btnForm && it.isShown } })

        val list = app.page(main, TicketFormFragment::class.java).findViewById<RecyclerView>(R.id.rvTicketForms)
        // a row of the form (the page shows a few at a time)
        fun row(what: String, test: (View) -> Boolean) = TicketsTest.inList(app, list, what, test)
        app.type(row("the last name") { it is EditText && it.text.toString() == "Lane" } as EditText, "Lane-Smith")
        // The text area shows its label (its description is the help) and its answer is sent.
        row("the notes' label") { it.id == R.id.tvFormLabel && (it as TextView).text == "Notes" }
        app.type(row("the notes") { it is EditText && it.hint == "Anything we should know?" } as EditText, "No nuts")
        app.tap(row("the meal") { it is TextView && it.text == "Fish" })
        app.tap(row("the meals") { it.id == R.id.tvFormSelectValue && (it as TextView).text == "Vegetarian" }.parent as View)
        row("the meal chosen") { it is TextView && it.text == "Vegetarian" && it.id != R.id.tvFormSelectValue }
        app.tap(list.rootView.findViewById(R.id.btnSubmitForm))

        app.await("sent") { synchronized(store) { guest.getAsJsonObject("_form").takeIf { it.has("meal") } } }
        val answers = guest.getAsJsonObject("_form")
        assertEquals("vegetarian / No nuts / Lane-Smith", answers.str("meal") + " / " + answers.str("note") + " / " + guest.str("lastName"))
    }
}
