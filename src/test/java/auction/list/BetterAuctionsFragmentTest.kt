package auction.list

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.intro.AuctionIntroFragment
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.rendarel.android.R
import com.rendarel.android.screens.unassignuser.UnassignUserActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BetterAuctionsFragmentTest {
    @get:Rule val app = AppHarness()

    /** The organisation's auctions load; A-Z sorts them by name, a search keeps the matches, and one matching nothing shows the empty row. */
    @Test
    fun loadSortSearch() {
        val page = app.page(app.signIn(), BetterAuctionsFragment::class.java)
        app.await("the auctions") { AuctionRows.names(page).takeIf { it.size == 3 } }
        app.tap(page.findViewById(R.id.rbSortAZ))
        assertEquals(listOf("Autumn Online Auction", "Harbour Live Auction", "Spring Gala"),
            app.await("A-Z") { AuctionRows.names(page).takeIf { it.first().startsWith("Autumn") } })
        app.type(page.findViewById(R.id.etAuctionsSearch), "spring")
        app.await("the match") { AuctionRows.names(page).takeIf { it == listOf("Spring Gala") } }
        app.type(page.findViewById(R.id.etAuctionsSearch), "no such auction")
        app.await("the empty row") { page.findViewById<RecyclerView>(R.id.rvAuctionsList).takeIf { AuctionRows.names(page).isEmpty() && it.adapter!!.itemCount == 1 } }
    }

    /** An auction the user has not joined asks first: registering joins it (My events lists it) and opens its intro; swiping it away asks to leave. */
    @Test
    fun registerFilterLeave() {
        val main = app.signIn()
        val page = app.page(main, BetterAuctionsFragment::class.java)
        app.tap(app.await("the row") { AuctionRows.row(page, "Harbour Live Auction") })
        val dialog = app.await("the register dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        app.tap(dialog.findViewById(R.id.positiveBtn)!!)
        app.page(main, AuctionIntroFragment::class.java)
        val ada = app.server.store.userByPhoneOrEmail("ada@example.com")!!.get("id").asInt
        app.await("the paddle") { app.server.store.paddle(3, ada) }
        main.onBackPressed() // the intro, left unfinished, goes back to the auctions
        val list = app.page(main, BetterAuctionsFragment::class.java)
        app.tap(list.findViewById(R.id.rbFilterMyEvents))
        app.await("my events") { AuctionRows.names(list).takeIf { it == listOf("Harbour Live Auction") } }
        // a finger swipes the row aside, which shows its leave action; again if the list has bound the row anew
        // (a row is bound as one that can be swiped once the list knows the auction is joined; before that a touch is a tap)
        val remove = app.await("the row aside") {
            val row = AuctionRows.row(list, "Harbour Live Auction") as SwipeRevealLayout
            val remove = row.findViewById<View>(R.id.removeAuction)
            remove.takeIf { row.isOpened && row.getChildAt(1).translationX <= -it.width } ?: null.also {
                if (!row.isDragLocked && !row.isOpened) app.swipeAside(main, row)
            }
        }
        app.tap(remove)
        val leave = app.next(UnassignUserActivity::class.java)
        assertEquals("Harbour Live Auction", leave.findViewById<TextView>(R.id.tv_item_text).text.toString())
        app.tap(leave.findViewById(R.id.btnRemoveBidder))
        app.await("the removal") { ada.takeIf { app.server.store.paddle(3, ada) == null } }
    }

    /** Registering on an auction whose intro asks for a card opens the intro, and the app settles there (it asked for the card gateway's key without end). */
    @Test
    fun registerOpensAnIntroWithACardStep() {
        val main = app.signIn()
        val page = app.page(main, BetterAuctionsFragment::class.java)
        app.tap(app.await("the row") { AuctionRows.row(page, "Autumn Online Auction") })
        val dialog = app.await("the register dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        app.tap(dialog.findViewById(R.id.positiveBtn)!!)
        val intro = app.page(main, AuctionIntroFragment::class.java)
        app.await("the intro's first step") { intro.findViewById<View>(R.id.btnEnableNotifications).takeIf { it.isShown } }
    }
}
