/*
 * Opens the debug settings with a long press on the start screen's logo, picks the QA server and
 * applies it. It then checks that SessionPrefs holds the QA REST and socket endpoints and that
 * ProcessPhoenix is started to restart the app.
 */
package com.rendarel.android.screens.debugsettings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import app.util2.SessionPrefs
import com.jakewharton.processphoenix.ProcessPhoenix
import com.rendarel.android.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    @get:Rule val app = AppHarness()

    /** Holds a finger on [logo] through its window past the long-press time; the logo shows its image. */
    private fun longPress(logo: ImageView) {
        check(logo.isShown && logo.drawable != null) { "the logo shows no image" }
        // Window coordinates are used because the events are dispatched to the root view, not to
        // the logo itself.
        val at = IntArray(2).also(logo::getLocationInWindow)
        val (x, y) = at[0] + logo.width / 2f to at[1] + logo.height / 2f
        val time = SystemClock.uptimeMillis()
        logo.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Running the main looper for 200 ms past the long-press timeout lets the long-press
        // callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        // The up event keeps the down event's start time, so the two events form one gesture.
        logo.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A long press on the start logo opens the server switch; the chosen server is stored and the app restarts. */
    @Test
    fun switchesServer() {
        longPress(app.launch().findViewById(R.id.startLogo))
        val debug = app.next(DebugActivity::class.java)
        app.tap(debug.findViewById(R.id.qa))
        app.tap(debug.findViewById(R.id.btnApplyDebugSettings))
        assertEquals("https://qa-rest.backend.example/", SessionPrefs.getDevServerEndpoint())
        assertEquals("https://qa-node.backend.example:3003/client", SessionPrefs.getCustomSocketEndpoint())
        app.startedIntent(ProcessPhoenix::class.java)
    }
}
