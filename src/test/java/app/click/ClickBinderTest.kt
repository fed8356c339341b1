/*
 * Checks that a listener set through onDebouncedClick ignores a second click that comes right
 * after the first, and accepts a later click once the main looper's clock has moved forward by
 * ClickBinder.DEBOUNCE_MS.
 */
package app.click

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickBinderTest {

    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun debouncedClickFiresOnceForADoubleTapAndAgainAfterThePause() {
        var clicks = 0
        view.onDebouncedClick { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // Robolectric moves the main looper's clock only by this call, so the pause is exactly
        // DEBOUNCE_MS. That is enough for the third click to count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickBinder.DEBOUNCE_MS))
        view.performClick()
        assertEquals(2, clicks)
    }
}
