package harness

import android.graphics.Bitmap
import android.graphics.Canvas
import com.rendarel.android.screens.activities.StartActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README: `mvn -B test -Dtest=Launch`): the app started as Android starts it (the
 * manifest's application and launcher activity) against the stand-in server; the screen it shows is
 * saved as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @get:Rule val app = AppHarness()

    @Test
    fun start() {
        val shown = app.launch()
        val screen = shown.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The app shows ${shown.javaClass.simpleName}: target/start.png")
        assertTrue(shown is StartActivity)
    }
}
