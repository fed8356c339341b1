package app.creditcard

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rendarel.android.R
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import harness.AppHarness
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class CardsTest {
    @get:Rule val app = AppHarness()

    private fun addSavedCard() = synchronized(app.server.store) {
        val ada = app.server.store.userByPhoneOrEmail("ada@example.com")!!
        app.server.store.cards += obj("id" to 9001, "_userId" to ada.int("id"), "creditCardsGuid" to "card-9001", "lastFour" to "4242",
            "cardType" to "Visa", "nameOnCard" to "Ada Lane", "expMonth" to 12, "expYear" to 2031, "isActiveCard" to "1", "gatewayId" to 1)
    }

    /** The profile's card tab, as the menu and the tab strip open it. */
    private fun openCardsTab(main: FragmentActivity): View {
        main.findViewById<View>(R.id.menuItemProfile).performClick()
        val profile = app.await("the profile") { main.supportFragmentManager.fragments.firstOrNull { it is ProfileFragment && it.isResumed } }
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == main.getString(R.string.credit_card) }.select()
        return app.await("the card page") {
            profile.childFragmentManager.fragments.firstOrNull { it is CreditCardFragment && it.isResumed }?.view
        }
    }

    /** A saved card is listed and deleted once the dialog is confirmed. */
    @Test
    fun deletesASavedCard() {
        addSavedCard()
        val page = openCardsTab(app.signIn())
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        app.await("the card row") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnDelete) }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.await("the card deleted") { synchronized(app.server.store) { app.server.store.cards.none { it.int("id") == 9001 }.takeIf { it } } }
    }

    /**
     * A card number that is too short can't be saved, and nothing is sent; a whole one goes to the
     * card service, whose stand-in takes no card, and the page says the card was not added.
     */
    @Test
    fun addsACard() {
        val page = openCardsTab(app.signIn())
        page.findViewById<View>(R.id.btnAddCard).performClick()
        val form = app.next(AddCreditCardActivity::class.java)
        form.findViewById<EditText>(R.id.etNameOnCreditCard).setText("Ada Lane")
        form.findViewById<EditText>(R.id.etMonth).setText("12")
        form.findViewById<EditText>(R.id.etYear).setText("31")
        form.findViewById<EditText>(R.id.etCid).setText("123")
        form.findViewById<EditText>(R.id.etBillingZip).setText("04101")
        val number = form.findViewById<EditText>(R.id.etCreditCardNumber)
        val save = form.findViewById<View>(R.id.btnSaveCard)
        "4242424242".forEach { number.append(it.toString()) }
        assertFalse(save.isEnabled)

        "424242".forEach { number.append(it.toString()) }
        assertTrue(number.text.toString(), save.isEnabled)
        save.performClick()
        val said = app.await("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(form.getString(R.string.cc_add_error)) } }
        assertTrue(said, app.server.store.cards.isEmpty())
    }
}
