/*
 * Starts RendarelRoutesActivity with an intent whose Branch extra holds a JSON object built from
 * key/value pairs, then follows where it leads. An auto-login link carries tokens issued by the
 * server store for user 101 and ends on MainActivity with that session stored. Shared auction,
 * item and invoice links each start MainActivity and set AppUris.links() to the matching built
 * URI. A guest-registration link leads through StartActivity to RegisterActivity with the guest's
 * first name filled in, and submitting the form registers the guest on the server.
 */
package com.rendarel.android.screens.activities.route

import android.content.Intent
import android.widget.EditText
import app.register.fragments.EnterPinCodeFragment
import app.register.fragments.RegisterFragment
import com.rendarel.android.R
import app.uri.AppUris
import app.util2.SessionPrefs
import com.rendarel.android.screens.activities.StartActivity
import com.rendarel.android.screens.activities.register.RegisterActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deep links, with the link data that Branch hands the start screen (StartActivity passes it on here). */
@RunWith(RobolectricTestRunner::class)
class RendarelRoutesActivityTest {
    @get:Rule val app = AppHarness()

    /**
     * Each pair becomes one key of the JSON object, so a nested object such as the android block
     * is passed as a JSONObject value.
     */
    private fun open(vararg params: Pair<String, Any>) = app.start(
        Intent(app.application, RendarelRoutesActivity::class.java)
            .putExtra(RendarelRoutesActivity.getBranchExtraKey(), JSONObject(mapOf(*params)).toString())
    )

    /** An auto-login link signs in with its tokens. */
    @Test
    fun autoLogin() {
        val (access, refresh) = app.server.store.issueTokens(101)
        open("\$deeplink_path" to "https://events.example/autologin", "android" to JSONObject(
            mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 3600)))
        app.next(MainActivity::class.java)
        assertEquals(access, SessionPrefs.getAuthorization())
        assertEquals(101, SessionPrefs.getIdentity())
    }

    /** A shared auction opens it; a shared item opens the item; an invoice link opens the invoice. */
    @Test
    fun sharedLinks() {
        // The shared links are opened while signed in, and the invoice link reuses the stored
        // authorization in its android URL.
        app.signIn()
        open("\$deeplink_path" to "https://events.example/auction/spring", "url_type" to "shared_auction")
        app.next(MainActivity::class.java)
        assertEquals(AppUris.buildAuctionUri("spring", false), AppUris.links().value)
        open("\$deeplink_path" to "https://events.example/item/spring/lot-7", "url_type" to "shared_item")
        // From the second link on, MainActivity is only checked as started, and AppUris.links()
        // must now hold the newest link.
        app.startedIntent(MainActivity::class.java)
        assertEquals(AppUris.buildLotUri("lot-7", "spring"), AppUris.links().value)
        open("\$deeplink_path" to "https://events.example/invoice/inv-1", "url_type" to "invoice_link",
            "\$android_url" to "https://events.example/?rid=inv-1&id=${SessionPrefs.getAuthorization()}")
        app.startedIntent(MainActivity::class.java)
        assertEquals(AppUris.buildInvoiceUri("inv-1"), AppUris.links().value)
    }

    /** A guest-registration link opens registration with the guest's details. */
    @Test
    fun guestRegistration() {
        open("\$deeplink_path" to "https://events.example/registration", "guest_registration" to "1",
            "guest_firstName" to "Bo", "guest_lastName" to "Reed", "guest_email" to "bo@example.com",
            "guest_phone" to "5557770002", "guest_guid" to "guest-1", "auction_guid" to "auc-spring", "auction_slug" to "spring")
        app.next(StartActivity::class.java)
        val register = app.next(RegisterActivity::class.java)
        assertEquals("Bo", app.page(register, RegisterFragment::class.java).findViewById<EditText>(R.id.etFirstName).text.toString())
        app.submitRegister(register, "5557770002", "bo@example.com", "Bo", "Reed")
        // Reaching the PIN page shows the submission was accepted, and by then the server has
        // stored first and last name joined as "Bo Reed".
        app.page(register, EnterPinCodeFragment::class.java)
        assertEquals("Bo Reed", app.server.store.userByPhoneOrEmail("bo@example.com")!!.get("name").asString)
    }
}
