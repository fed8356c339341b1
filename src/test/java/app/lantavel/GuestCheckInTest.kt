/*
 * Drives the guest check-in screens end to end through AppHarness. Each test signs in, opens an
 * auction's guest list, searches for a guest by full name and opens that guest's page. It then
 * taps through checking in, registering to bid, editing details, adding and removing a card, or
 * linking to an existing account. Outcomes are read back from the JSON records in the server's
 * store, which the tests also write directly while holding the store's lock. Every step waits with
 * app.await for the view or value it needs, since the UI and server answer asynchronously.
 */
package app.lantavel

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.intro.AuctionIntroFragment
import app.talvarix.TalvaRixFragment
import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.redux.actions.NavigationAction
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.int
import stubs.server.obj
import stubs.server.set
import stubs.server.str

/** The check-in agent's guest list and a guest's page, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class GuestCheckInTest {
    @get:Rule val app = AppHarness()
    /**
     * A getter rather than a stored value, so each use reads the server the harness currently
     * holds.
     */
    private val store get() = app.server.store
    /**
     * The guest is looked up by guid on each use and is the live record. Writes through it change
     * the store, and reads see the server's updates; first throws if the guid is absent.
     */
    private val ben: JsonObject get() = store.guests.first { it.str("guid") == "guest-501" }

    /** Ada (a check-in agent) opens the gala's guest list, finds Ben by his name and opens his page. */
    private fun openBen(): View {
        synchronized(store) { store.assign(1, 101) }
        val main = app.signIn()
        // The auction must be opened before the guest list is dispatched.
        main.viewModel.openAuction(1)
        app.page(main, AuctionIntroFragment::class.java) // the auction's intro; the guest list opens over it
        main.viewModel.store.dispatch(NavigationAction.TalvaRix())
        val list = app.page(main, TalvaRixFragment::class.java)
        // a search matches whole names among the guests loaded; the load's answer starts with an empty search
        app.await("the guests loaded") { main.viewModel.store.state.guestList.guestList.takeIf { it.isNotEmpty() } }
        app.type(list.findViewById(R.id.etGuestsSearch), "Ben Ortiz")
        val rows = list.findViewById<RecyclerView>(R.id.rvGuestList)
        // The row is a TextView. Using as? lets the wait keep polling while the list is still
        // empty or shows another guest first.
        app.tap(app.await("guest row") { (rows.getChildAt(0) as? TextView)?.takeIf { it.text == "Ben Ortiz" } })
        return app.page(main, GuestCheckInFragment::class.java)
    }

    /** Ben bids with a paddle of his own. */
    private fun benBids() = synchronized(store) {
        // The guest's bidder account is built as a new user with a fresh id. It is assigned to the
        // auction, and the guest record is pointed at it, all under the store lock so the server
        // never sees half of it.
        val id = store.nextId()
        store.users += obj("id" to id, "usersGuid" to "user-$id", "firstName" to "Ben", "lastName" to "Ortiz", "email" to "ben@example.com",
            "userCellPhone" to "+15551230002", "phone" to "+15551230002", "role" to "bidder")
        store.assign(1, id)
        ben["_userId"] = id
        ben["isBidder"] = 1
    }

    /**
     * isShown needs the view and every ancestor to be visible. The resource entry name labels the
     * wait, so a timeout names the view it was waiting for.
     */
    private fun shown(page: View, id: Int): View = app.await(page.resources.getResourceEntryName(id)) { page.findViewById<View>(id)?.takeIf { it.isShown } }

    /** The guest form, once its countries have loaded. */
    private fun form(page: View): View {
        shown(page, R.id.btnSaveGuestChanges)
        // selectedItem stays null until the country spinner has rows, so this waits for the
        // countries to arrive before any field is typed.
        app.await("countries") { page.findViewById<Spinner>(R.id.spGuestCountryCode).selectedItem }
        return page
    }

    private fun text(page: View, id: Int, value: String) = app.type(page.findViewById(id), value)

    private fun tap(page: View, id: Int) = app.tap(page.findViewById(id))

    @Test
    fun searchOpenAndCheckIn() {
        tap(openBen(), R.id.btnCheckInOnly)
        // Check-in shows up as the guest record's isCheckedin flag turning to 1.
        app.await("checked in") { ben.takeIf { it.int("isCheckedin") == 1 } }
    }

    @Test
    fun checkInAndRegisterToBid() {
        val page = openBen()
        tap(page, R.id.btnCheckInAndRegister)
        tap(form(page), R.id.btnSaveGuestChanges)
        shown(page, R.id.tvGuestRegisterCompleteTitle)
        // After registration the completion view must be shown and the form must no longer be
        // visible.
        assertFalse("the form is hidden under the next step", page.findViewById<View>(R.id.btnSaveGuestChanges).isShown)
        // The store must record the guest as both checked in and a bidder.
        assertEquals(1, ben.int("isCheckedin"))
        assertEquals(1, ben.int("isBidder"))
    }

    @Test
    fun editGuest() {
        val page = openBen()
        tap(page, R.id.ivEditGuestDetails)
        text(form(page), R.id.etLastName, "Ortiz-Lane")
        tap(page, R.id.btnSaveGuestChanges)
        // The page header must show the new surname once the save returns, before the record is
        // checked.
        app.await("the new name") { page.findViewById<TextView>(R.id.tvAuctionGuestName).takeIf { "Ben Ortiz-Lane" in it.text } }
        assertEquals("Ortiz-Lane", ben.str("lastName"))
    }

    @Test
    fun editWithAnInvalidEmailIsRefused() {
        val page = openBen()
        tap(page, R.id.ivEditGuestDetails)
        text(form(page), R.id.etEmail, "ben@")
        tap(page, R.id.btnSaveGuestChanges)
        val said = app.await("the refusal") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        assertEquals(page.context.getString(R.string.required_email_address), said)
        // The refused edit must leave the stored email unchanged.
        assertEquals("ben@example.com", ben.str("email"))
    }

    @Test
    fun addAndRemoveCard() {
        benBids()
        // The gateway id is set before the page opens, so the card form that the page offers is
        // built with it.
        synchronized(store) { store.auction(1)["gatewayId"] = 2 }
        val page = openBen()
        app.tap(shown(page, R.id.tvGuestCreditCardsAdd))
        shown(page, R.id.btnCardSaveAndFinish)
        app.type(page.findViewById<EditText>(R.id.etNameOnCreditCard), "Ben Ortiz")
        app.type(page.findViewById<EditText>(R.id.etCreditCardNumber), "4111111111111111")
        app.type(page.findViewById<EditText>(R.id.etMonth), "12")
        app.type(page.findViewById<EditText>(R.id.etYear), "39")
        app.type(page.findViewById<EditText>(R.id.etCid), "123")
        app.type(page.findViewById<EditText>(R.id.etBillingZip), "04101")
        tap(page, R.id.btnCardSaveAndFinish)
        val cards = page.findViewById<android.view.ViewGroup>(R.id.llGuestCardsHolder)
        // The first card row's second child is the control that removes the card; a confirmation
        // dialog follows.
        app.tap(app.await("the card's row") { (cards.getChildAt(0) as? android.view.ViewGroup)?.getChildAt(1) })
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Removal must show both in the page, with no rows left, and in the store, with no cards
        // left.
        app.await("the card removed") { cards.takeIf { it.childCount == 0 && store.cards.isEmpty() } }
    }

    /** Registering Ben with Ada's e-mail finds Ada's account; with no phone to choose, he is linked to it. */
    @Test
    fun registerLinksToExistingBidder() {
        val page = openBen()
        tap(page, R.id.btnCheckInAndRegister)
        text(form(page), R.id.etEmail, "ada@example.com")
        text(page, R.id.etPhone, "")
        tap(page, R.id.btnSaveGuestChanges)
        app.tap(shown(page, R.id.btnLinkBidder))
        shown(page, R.id.tvGuestRegisterCompleteTitle)
        // The guest record now points at the existing account's id instead of a new one.
        assertEquals(101, ben.int("_userId"))
    }

    /** Ben, a bidder, gets Ada's e-mail: linking to Ada asks which phone, then which paddle, to keep. */
    @Test
    fun linkAsksForPhoneThenPaddle() {
        benBids()
        val page = openBen()
        tap(page, R.id.ivEditGuestDetails)
        text(form(page), R.id.etEmail, "ada@example.com")
        tap(page, R.id.btnSaveGuestChanges)
        app.tap(shown(page, R.id.btnLinkBidder))
        // One TextView carries both conflict questions, so waiting on its text tells the phone
        // step apart from the paddle step.
        app.await("the phone question") { page.findViewById<TextView>(R.id.tvGuestSelectCollision)?.takeIf { it.isShown && it.text == page.context.getString(R.string.which_phone_number_select) } }
        // Choosing the guest's own phone answers the first question.
        tap(page, R.id.rbGuestConflictField)
        tap(page, R.id.btnSubmitConflictMerge)
        app.await("the paddle question") { page.findViewById<TextView>(R.id.tvGuestSelectCollision)?.takeIf { it.isShown && it.text == page.context.getString(R.string.which_paddle_number_select) } }
        // Choosing the bidder's paddle answers the second question.
        tap(page, R.id.rbBidderConflictField)
        tap(page, R.id.btnSubmitConflictMerge)
        app.await("linked") { ben.takeIf { it.int("_userId") == 101 } }
        // The phone kept is the one benBids gave the guest's user, which shows the guest-side
        // radio choice was applied.
        assertEquals("+15551230002", ben.str("phone"))
    }
}
