package harness

import com.rendarel.android.screens.activities.StartActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README: `mvn -B test -Dtest=Launch`): the app started as Android starts it (the
 * manifest's application and launcher activity) against the stand-in server; the screen it shows is
 * saved as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @get:Rule val app = AppHarness()

    @Test
    fun start() {
        val shown = app.launch()
        app.screenshot(shown, "start")
        println("The app shows ${shown.javaClass.simpleName}: target/screens/start.png")
        assertTrue(shown is StartActivity)
    }
}
