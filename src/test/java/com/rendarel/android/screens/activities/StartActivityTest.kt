package com.rendarel.android.screens.activities

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.myinfo.MyInfoFragment
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.services.SocketService
import com.rendarel.android.screens.WebPageActivity
import com.rendarel.android.screens.activities.register.RegisterActivity
import com.rendarel.android.screens.main.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// Native graphics: the terms text is laid out with real line heights, so a tap finds its links.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartActivityTest {
    @get:Rule val app = AppHarness()

    /** Welcome: three intro pages; registering waits for the terms, which open in the web page. */
    @Test
    fun welcome() {
        val start = app.launch()
        assertEquals(3, start.findViewById<ViewPager>(R.id.start_vp).adapter!!.count)
        val register = start.findViewById<View>(R.id.btn_register_with_phone)
        assertFalse(register.isEnabled)
        app.tap(start.findViewById(R.id.fl_check_terms_container))
        assertTrue(register.isEnabled)
        app.tapLink(start.findViewById(R.id.tv_terms_label), "Privacy Policy")
        assertTrue(app.startedIntent(WebPageActivity::class.java).getStringExtra("com.rendarel.android.screens.WEB_URL")!!.endsWith("/privacy-policy"))
        app.tap(register)
        app.next(RegisterActivity::class.java)
    }

    /** With a login stored, the start goes on to the main screen. */
    @Test
    fun storedLogin() {
        app.signIn()
        app.launch()
        app.next(MainActivity::class.java)
    }

    /** Sign out from the profile: the session is cleared, the socket stopped and the welcome screen comes back. */
    @Test
    fun signOut() {
        val main = app.signIn()
        app.tap(app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java).findViewById<View>(R.id.btnLogout))
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        app.startedIntent(StartActivity::class.java)
        assertTrue(SessionPrefs.getAuthorization().isNullOrEmpty())
        assertTrue(main.isFinishing)
        assertEquals(SocketService::class.java.name, shadowOf(main.application).nextStoppedService?.component?.className)
    }
}
