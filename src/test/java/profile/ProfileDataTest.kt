package profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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

    private fun myData(): View {
        val main = app.signIn()
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        return app.page(main, MyDataFragment::class.java)
    }

    private fun yes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** My data: leaving the organisation of an auction the user joined. */
    @Test
    fun leaveOrganisation() {
        app.server.store.paddles.getOrPut(1) { mutableMapOf() }[101] = 7
        val list = myData().findViewById<RecyclerView>(R.id.rvMyData)
        app.await("organisation row") { list.findViewById<View>(R.id.tvRemoveOrganizationData) }.performClick()
        yes()
        app.await("left") { app.server.store.paddles[1]?.takeIf { 101 !in it } }
    }

    /** My data: leaving an auction from its row under its organisation. */
    @Test
    fun leaveAuction() {
        app.server.store.paddles.getOrPut(1) { mutableMapOf() }[101] = 7
        val list = myData().findViewById<RecyclerView>(R.id.rvMyData)
        app.await("auction row") { list.findViewById<View>(R.id.tvRemoveAuctionData) }.performClick()
        app.tap(app.next(UnassignUserActivity::class.java).findViewById(R.id.btnRemoveBidder))
        app.await("left") { app.server.store.paddles[1]?.takeIf { 101 !in it } }
    }

    /** My data: deleting the account removes it on the server and signs out to the welcome screen. */
    @Test
    fun deleteAccount() {
        myData().findViewById<View>(R.id.btnDeleteAccount).performClick()
        yes()
        app.await("account gone") { app.server.store.users.none { it.int("id") == 101 }.takeIf { it } }
        app.startedIntent(StartActivity::class.java)
    }

    /** My info: with bid confirmations switched off, a bid goes straight to the server. */
    @Test
    fun bidConfirmationSwitch() {
        app.server.store.assign(3, 101)
        val main = app.signIn()
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java).findViewById<CompoundButton>(R.id.swBidConfirmation).performClick()
        assertFalse(SessionPrefs.isBidConfirmations())
        app.lotPage(app.openLink("lot-kayak"), "Kayak Tour").findViewById<View>(R.id.btnBidBuyNow).performClick()
        app.await("bid without confirming") { app.server.store.bids.firstOrNull { it.int("itemId") == 3101 && it.int("bidderId") == 101 } }
    }
}
