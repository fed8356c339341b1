package app.creditcard

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rendarel.android.R
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profile.ProfileFragment
import stubs.server.int
import stubs.server.obj
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
class CardsTest {
    @get:Rule val app = AppHarness()

    private fun addSavedCard() = synchronized(app.server.store) {
        val ada = app.server.store.userByPhoneOrEmail("ada@example.com")!!
        app.server.store.cards += obj("id" to 9001, "_userId" to ada.int("id"), "creditCardsGuid" to "card-9001", "lastFour" to "4242",
            "cardType" to "Visa", "nameOnCard" to "Ada Lane", "expMonth" to 12, "expYear" to 2031, "isActiveCard" to "1", "gatewayId" to 1)
    }

    /** The profile's card tab, as the menu and the tab strip open it. */
    private fun openCardsTab(main: MainActivity): View {
        val profile = app.menu(main, R.id.menuItemProfile, ProfileFragment::class.java)
        val tabs = profile.findViewById<TabLayout>(R.id.tabLayout)
        app.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == main.getString(R.string.credit_card) }.view)
        return app.page(main, CreditCardFragment::class.java)
    }

    /** A saved card is listed and deleted once the dialog is confirmed. */
    @Test
    fun deletesASavedCard() {
        addSavedCard()
        val page = openCardsTab(app.signIn())
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        app.tap(app.await("the card row") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnDelete) })
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        app.await("the card deleted") { synchronized(app.server.store) { app.server.store.cards.none { it.int("id") == 9001 }.takeIf { it } } }
    }

    /** A card added from the cards tab is tokenised, saved on the server and listed in the tab. */
    @Test
    fun addsACardAndListsIt() {
        val main = app.signIn()
        val page = openCardsTab(main)
        val form = addCard(app, page, "4242-4242-4242-4242")
        app.await("the form closed") { form.isFinishing.takeIf { it } }
        val row = app.await("the card listed") {
            page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvCardNumber)
        }
        assertEquals("Visa " + main.getString(R.string.credit_card_last_four, "4242"), row.text.toString())
        assertEquals("4242", synchronized(app.server.store) { app.server.store.cards.single().str("lastFour") })
    }

    /** The add-card form, turned while its card number is still empty, takes a number as before. */
    @Test
    fun theFormTurnsWithItsNumberEmpty() {
        app.tap(openCardsTab(app.signIn()).findViewById(R.id.btnAddCard))
        val form = app.turn(app.next(AddCreditCardActivity::class.java))
        app.type(form.findViewById(R.id.etCreditCardNumber), "4242")
        assertEquals("4242-", form.findViewById<TextView>(R.id.etCreditCardNumber).text.toString())
    }

    /** A number that fails the Luhn check is refused by the card service with the app's message, and nothing is saved. */
    @Test
    fun refusesACardNumberThatFailsTheLuhnCheck() {
        val form = addCard(app, openCardsTab(app.signIn()), "4242-4242-4242-4241")
        val said = app.await("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(form.getString(R.string.cc_add_error)) } }
        assertTrue(said, app.server.store.cards.isEmpty())
    }

    companion object {
        /** Adds a card with this number from a page's add-card button (the cards tab's, the ticket purchase's), as a person fills the form in. */
        fun addCard(app: AppHarness, page: View, number: String): AddCreditCardActivity {
            app.tap(page.findViewById(R.id.btnAddCard))
            val form = app.next(AddCreditCardActivity::class.java)
            app.type(form.findViewById(R.id.etNameOnCreditCard), "Ada Lane")
            app.type(form.findViewById(R.id.etCreditCardNumber), number)
            app.type(form.findViewById(R.id.etMonth), "12")
            app.type(form.findViewById(R.id.etYear), "31")
            app.type(form.findViewById(R.id.etCid), "123")
            app.type(form.findViewById(R.id.etBillingZip), "04101")
            app.tap(form.findViewById(R.id.btnSaveCard))
            return form
        }
    }
}
