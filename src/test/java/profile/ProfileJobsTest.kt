package profile

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.viewpager2.widget.ViewPager2
import app.address.AddressFragment
import app.myinfo.MyInfoFragment
import com.rendarel.android.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile's pages, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val app = AppHarness()

    private fun user() = app.server.store.userByPhoneOrEmail("5551230001")!!

    /** My info: an e-mail that is no address is refused on its field and not sent; a new first name is saved. */
    @Test
    fun myInfo() {
        val main = app.signIn()
        val page = app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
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
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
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
}
