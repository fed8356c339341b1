package com.rendarel.android.screens.debugsettings

import android.view.View
import android.widget.RadioGroup
import app.util2.SessionPrefs
import com.jakewharton.processphoenix.ProcessPhoenix
import com.rendarel.android.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    @get:Rule val app = AppHarness()

    /** A long press on the start logo opens the server switch; the chosen server is stored and the app restarts. */
    @Test
    fun switchesServer() {
        app.launch().findViewById<View>(R.id.startLogo).performLongClick()
        val debug = app.next(DebugActivity::class.java)
        debug.findViewById<RadioGroup>(R.id.serverEndpoint).check(R.id.qa)
        debug.findViewById<View>(R.id.btnApplyDebugSettings).performClick()
        assertEquals("https://qa-rest.backend.example/", SessionPrefs.getDevServerEndpoint())
        assertEquals("https://qa-node.backend.example:3003/client", SessionPrefs.getCustomSocketEndpoint())
        app.startedIntent(ProcessPhoenix::class.java)
    }
}
