package profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rendarel.android.screens.main.MainActivity
import app.mydata.MyDataFragment
import app.myinfo.MyInfoFragment
import com.rendarel.android.R
import app.lotdetails.lotPage
import app.lotdetails.openLink
import app.util2.SessionPrefs
import com.rendarel.android.screens.activities.StartActivity
import com.rendarel.android.screens.unassignuser.UnassignUserActivity
import harness.AppHarness
import org.junit.Assert.assertFalse
import stubs.server.int
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile's My data and two-factor pages and the bid-confirmation switch, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileDataTest {
    @get:Rule val app = AppHarness()

    private lateinit var main: MainActivity

    private fun myData(): View {
        main = app.signIn()
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
        app.tap(main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.view)
        return app.page(main, MyDataFragment::class.java)
    }

    private fun yes() = app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    /** Swipes a row of the list to the left, as a finger does, to show its actions. */
    private fun swipeOpen(row: View) {
        val at = IntArray(2).also(row::getLocationInWindow)
        app.drag(main, at[0] + row.width - 20f, at[0] + row.width - 80f, at[1] + row.height / 2f)
    }

    /** My data: leaving the organisation of an auction the user joined. */
    @Test
    fun leaveOrganisation() {
        app.server.store.paddles.getOrPut(1) { mutableMapOf() }[101] = 7
        val list = myData().findViewById<RecyclerView>(R.id.rvMyData)
        val remove = app.await("organisation row") { list.findViewById<View>(R.id.tvRemoveOrganizationData) }
        swipeOpen(list.findContainingItemView(remove)!!)
        app.tap(remove)
        yes()
        app.await("left") { app.server.store.paddles[1]?.takeIf { 101 !in it } }
    }

    /** My data: leaving an auction from its row under its organisation. */
    @Test
    fun leaveAuction() {
        app.server.store.paddles.getOrPut(1) { mutableMapOf() }[101] = 7
        val list = myData().findViewById<RecyclerView>(R.id.rvMyData)
        val remove = app.await("auction row") { list.findViewById<View>(R.id.tvRemoveAuctionData) }
        swipeOpen(generateSequence(remove) { it.parent as? View }.first { it is com.chauthai.swipereveallayout.SwipeRevealLayout })
        app.tap(remove)
        app.tap(app.next(UnassignUserActivity::class.java).findViewById(R.id.btnRemoveBidder))
        app.await("left") { app.server.store.paddles[1]?.takeIf { 101 !in it } }
    }

    /** My data: deleting the account removes it on the server and signs out to the welcome screen. */
    @Test
    fun deleteAccount() {
        app.tap(myData().findViewById(R.id.btnDeleteAccount))
        yes()
        app.await("account gone") { app.server.store.users.none { it.int("id") == 101 }.takeIf { it } }
        app.startedIntent(StartActivity::class.java)
    }

    /** My info: with bid confirmations switched off, a bid goes straight to the server. */
    @Test
    fun bidConfirmationSwitch() {
        app.server.store.assign(3, 101)
        val main = app.signIn()
        app.tap(app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java).findViewById<CompoundButton>(R.id.swBidConfirmation))
        assertFalse(SessionPrefs.isBidConfirmations())
        app.tap(app.lotPage(app.openLink("lot-kayak"), "Kayak Tour").findViewById<View>(R.id.btnBidBuyNow))
        app.await("bid without confirming") { app.server.store.bids.firstOrNull { it.int("itemId") == 3101 && it.int("bidderId") == 101 } }
    }
}
