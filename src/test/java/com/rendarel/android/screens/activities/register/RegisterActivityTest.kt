package com.rendarel.android.screens.activities.register

import android.content.Intent
import android.widget.TextView
import app.register.fragments.AccountLockedFragment
import app.register.fragments.LoginPasswordFragment
import app.register.fragments.NotAllowedFragment
import app.register.fragments.RegisterFragment
import app.register.fragments.SsoLoginFragment
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.int
import stubs.server.set
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    @get:Rule val app = AppHarness()
    private val ada get() = app.server.store.userByPhoneOrEmail("ada@example.com")!!

    /** A new bidder registers with name, e-mail, phone and country, and the texted code signs in. */
    @Test
    fun registers() {
        app.signIn(phone = "5557770001", email = "new@example.com")
        val user = app.server.store.userByPhoneOrEmail("new@example.com")!!
        assertEquals("Ada Lane US", "${user.str("name")} ${user.str("countryCode")}")
        assertEquals(user.int("id"), SessionPrefs.getIdentity())
    }

    /** A wrong code is refused and said so, and nobody is signed in. */
    @Test
    fun wrongCode() {
        val register = app.openRegister()
        app.submitRegister(register, "5551230001", "ada@example.com")
        val code = app.await("the code") { app.server.smsCode("5551230001") }
        app.enterCode(register, if (code == "11111") "22222" else "11111")
        assertEquals("The code is not valid", app.await("the refusal") { ShadowToast.getTextOfLatestToast() })
        assertTrue(SessionPrefs.getAuthorization().isNullOrEmpty())
    }

    /** An account with a password: the security page asks for it before the code. */
    @Test
    fun password() {
        ada["_password"] = "secret"
        val register = app.openRegister()
        app.submitRegister(register, "5551230001", "ada@example.com")
        val page = app.page(register, LoginPasswordFragment::class.java)
        app.type(page.findViewById(R.id.etLoginPassword), "secret")
        app.tap(page.findViewById(R.id.btnPasswordNext))
        app.enterCode(register, app.server.smsCode("5551230001")!!)
        app.next(MainActivity::class.java)
    }

    /** The session has expired: the not-allowed page sends a new login link. */
    @Test
    fun newLoginLink() {
        app.signIn()
        app.server.store.refreshTokens.clear()
        app.server.store.accessTokens.clear()
        app.launch()
        app.next(MainActivity::class.java)
        val register = app.next(RegisterActivity::class.java)
        app.tap(app.page(register, NotAllowedFragment::class.java).findViewById(R.id.btnSendNewLoginLink))
        val sent = register.getString(R.string.login_link_sent)
        app.await("the page saying so") { register.findViewById<TextView>(R.id.tvNotAllowed).text.toString().takeIf { it == sent } }
        assertTrue(app.server.store.outbox.any { it.first == "ada@example.com" })
    }

    /** A locked account: the locked page signs out and starts over at registration. */
    @Test
    fun accountLocked() {
        app.signIn()
        ada["_locked"] = 1
        app.launch()
        app.next(MainActivity::class.java)
        val register = app.next(RegisterActivity::class.java)
        app.tap(app.page(register, AccountLockedFragment::class.java).findViewById(R.id.btnRegisterOrLogin))
        app.page(register, RegisterFragment::class.java)
        assertTrue(SessionPrefs.getAuthorization().isNullOrEmpty())
    }

    /** An account that signs in through its organisation gets the SSO page, which opens the sign-in in a browser tab. */
    @Test
    fun sso() {
        ada["_sso"] = 1
        val register = app.openRegister()
        app.submitRegister(register, "5551230001", "ada@example.com")
        app.tap(app.page(register, SsoLoginFragment::class.java).findViewById(R.id.btnSSOLogin))
        val tab = app.await("the browser tab") { shadowOf(app.application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals(app.server.baseUrl + "sso/saml-login?idp=&targetApp=android", tab.dataString)
    }
}
