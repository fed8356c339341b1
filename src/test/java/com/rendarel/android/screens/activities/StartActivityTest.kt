package com.rendarel.android.screens.activities

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rendarel.android.R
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
import org.robolectric.annotation.GraphicsMode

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
        start.findViewById<View>(R.id.fl_check_terms_container).performClick()
        assertTrue(register.isEnabled)
        app.tapLink(start.findViewById(R.id.tv_terms_label), "Privacy Policy")
        assertTrue(app.startedIntent(WebPageActivity::class.java).getStringExtra("com.rendarel.android.screens.WEB_URL")!!.endsWith("/privacy-policy"))
        register.performClick()
        app.next(RegisterActivity::class.java)
    }

    /** With a login stored, the start goes on to the main screen. */
    @Test
    fun storedLogin() {
        app.signIn()
        app.launch()
        app.next(MainActivity::class.java)
    }
}
