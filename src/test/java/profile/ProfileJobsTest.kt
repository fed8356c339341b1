package profile

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.address.AddressFragment
import app.contact.AboutContactFragment
import app.mydata.MyDataFragment
import app.myinfo.MyInfoFragment
import appupdate.AppUpdateFragment
import com.rendarel.android.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile's pages, the contact form and the update screen, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val app = AppHarness()

    private fun user() = app.server.store.userByPhoneOrEmail("5551230001")!!

    /** My info: an e-mail that is no address is refused on its field and not sent; a new first name is saved. */
    @Test
    fun myInfo() {
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemProfile).performClick()
        val page = app.page(main, MyInfoFragment::class.java)
        val email = page.findViewById<EditText>(R.id.etEmail)
        app.await("user shown") { email.text.toString().takeIf { it == "ada@example.com" } }
        email.setText("ada-at-example")
        page.findViewById<View>(R.id.btnSubmitChanges).performClick()
        assertEquals(main.getString(R.string.invalid_email), email.error?.toString())
        assertEquals("ada@example.com", user().get("email").asString)
        email.setText("ada@example.com")
        page.findViewById<EditText>(R.id.etFirstName).setText("Adele")
        page.findViewById<View>(R.id.btnSubmitChanges).performClick()
        app.await("first name saved") { user().get("firstName").asString.takeIf { it == "Adele" } }
    }

    /** Address: the manual form's address is saved as the shipping address. */
    @Test
    fun address() {
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemProfile).performClick()
        app.page(main, MyInfoFragment::class.java)
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        val page = app.page(main, AddressFragment::class.java)
        page.findViewById<View>(R.id.tvEnterAddressManually).performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.etStreetAddress).setText("5 Dock Lane")
        form.findViewById<EditText>(R.id.etCityForm).setText("Bath")
        form.findViewById<EditText>(R.id.etStateProvinceForm).setText("ME")
        form.findViewById<EditText>(R.id.etPostalCodeForm).setText("04530")
        app.await("countries") { form.findViewById<Spinner>(R.id.spCountryForm).adapter?.takeIf { it.count > 0 } }
        form.findViewById<View>(R.id.btnSaveAddressForm).performClick()
        app.await("address saved") { user().get("shippingAddress").asString.takeIf { it.startsWith("5 Dock Lane, Bath") } }
    }

    /** My data: leaving the organisation of an auction the user joined. */
    @Test
    fun myData() {
        app.server.store.paddles.getOrPut(1) { mutableMapOf() }[101] = 7
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemProfile).performClick()
        app.page(main, MyInfoFragment::class.java)
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        val page = app.page(main, MyDataFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvMyData)
        val row = app.await("organisation row") { list.findViewById<View>(R.id.tvRemoveOrganizationData) }
        row.performClick()
        androidx.appcompat.app.AlertDialog::class.java.cast(ShadowDialog.getLatestDialog())
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.await("left") { app.server.store.paddles[1]?.takeIf { 101 !in it } }
    }

    /** Contact: the send button stays off while a required field is empty; a full form reaches the organisers. */
    @Test
    fun contact() {
        val main = app.signIn()
        main.findViewById<View>(R.id.menuItemAbout).performClick()
        val page = app.page(main, AboutContactFragment::class.java)
        val send = page.findViewById<View>(R.id.btn_submit)
        page.findViewById<com.rendarel.android.ui.EditTextWithOverflowHint>(R.id.et_name).setText("")
        assertFalse(send.isEnabled)
        page.findViewById<com.rendarel.android.ui.EditTextWithOverflowHint>(R.id.et_name).setText("Ada Lane")
        page.findViewById<com.rendarel.android.ui.EditTextWithOverflowHint>(R.id.et_comments).setText("Can I bring a guest?")
        assertTrue(send.isEnabled)
        send.performClick()
        app.await("message sent") { app.server.store.leads.firstOrNull { it.get("comments").asString == "Can I bring a guest?" } }
    }

    /** App update: with the server's minimum above this version the update screen shows; "use this version" goes home. */
    @Test
    fun appUpdate() {
        app.server.store.minimumVersion = "9.0.0"
        val main = app.signIn()
        val page = app.page(main, AppUpdateFragment::class.java)
        page.findViewById<View>(R.id.btnUseThisVersion).performClick()
        app.await("home") { main.supportFragmentManager.fragments.firstOrNull { it !is AppUpdateFragment && it.isResumed } }
    }
}
