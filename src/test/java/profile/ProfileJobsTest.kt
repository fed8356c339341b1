/*
 * These tests run the profile's My info and Address pages against the stub server, starting from
 * sign-in. Each test edits a form through the harness and then polls the server's record of Ada
 * until the change appears. The user helper looks Ada up again on every call, so it always reads
 * the latest record.
 */
package profile

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.address.AddressFragment
import app.myinfo.MyInfoFragment
import com.google.android.material.tabs.TabLayout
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

    /**
     * The lookup is by phone number, and !! fails the test at once if no such user exists.
     */
    private fun user() = app.server.store.userByPhoneOrEmail("5551230001")!!

    /** My info: an e-mail that is no address is refused on its field and not sent; a new first name is saved. */
    @Test
    fun myInfo() {
        val main = app.signIn()
        val page = app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
        val email = page.findViewById<EditText>(R.id.etEmail)
        // Typing starts only once the stored address fills the field.
        app.await("user shown") { email.text.toString().takeIf { it == "ada@example.com" } }
        app.type(email, "ada-at-example")
        app.tap(page.findViewById(R.id.btnSubmitChanges))
        // Both checks run right after the tap with no wait, so the invalid e-mail is expected to
        // be caught before anything reaches the server.
        assertEquals(main.getString(R.string.invalid_email), email.error?.toString())
        assertEquals("ada@example.com", user().get("email").asString)
        app.type(email, "ada@example.com")
        app.type(page.findViewById(R.id.etFirstName), "Adele")
        app.tap(page.findViewById(R.id.btnSubmitChanges))
        app.await("first name saved") { user().get("firstName").asString.takeIf { it == "Adele" } }
    }

    /** Address: the manual form's address is saved as the shipping address. */
    @Test
    fun address() {
        val main = app.signIn()
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
        // Tab index 2 leads to the Address page.
        app.tap(main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view)
        val page = app.page(main, AddressFragment::class.java)
        app.tap(page.findViewById<View>(R.id.tvEnterAddressManually))
        val form = ShadowDialog.getLatestDialog()
        app.type(form.findViewById<EditText>(R.id.etStreetAddress), "5 Dock Lane")
        app.type(form.findViewById<EditText>(R.id.etCityForm), "Bath")
        app.type(form.findViewById<EditText>(R.id.etStateProvinceForm), "ME")
        app.type(form.findViewById<EditText>(R.id.etPostalCodeForm), "04530")
        // Saving is held back until the country spinner has entries.
        app.await("countries") { form.findViewById<Spinner>(R.id.spCountryForm).adapter?.takeIf { it.count > 0 } }
        app.tap(form.findViewById<View>(R.id.btnSaveAddressForm))
        // Only the start is compared, since the saved string goes on past street and city.
        app.await("address saved") { user().get("shippingAddress").asString.takeIf { it.startsWith("5 Dock Lane, Bath") } }
    }
}
