package profile

import android.view.View
import app.contact.AboutContactFragment
import appupdate.AppUpdateFragment
import com.rendarel.android.R
import com.rendarel.android.ui.EditTextWithOverflowHint
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendarel.android.screens.tutorial.NewTutorialActivity
import com.rendarel.android.screens.WebPageActivity
import harness.AppHarness
import help.HelpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contact and about, help and the tutorial, and the app-update screen, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AboutHelpTest {
    @get:Rule val app = AppHarness()

    /** Contact: the send button stays off while a required field is empty; a full form reaches the organisers. */
    @Test
    fun contact() {
        val main = app.signIn()
        val page = app.menu(main, R.id.menuItemAbout, AboutContactFragment::class.java)
        val send = page.findViewById<View>(R.id.btn_submit)
        val name = page.findViewById<EditTextWithOverflowHint>(R.id.et_name).editText
        app.type(name, "")
        assertFalse(send.isEnabled)
        app.type(name, "Ada Lane")
        app.type(page.findViewById<EditTextWithOverflowHint>(R.id.et_comments).editText, "Can I bring a guest?")
        assertTrue(send.isEnabled)
        app.tap(send)
        app.await("message sent") { app.server.store.leads.firstOrNull { it.get("comments").asString == "Can I bring a guest?" } }
    }

    /** App update: with the server's minimum above this version the update screen shows; "use this version" goes home. */
    @Test
    fun appUpdate() {
        app.server.store.minimumVersion = "9.0.0"
        val main = app.signIn()
        val page = app.page(main, AppUpdateFragment::class.java)
        app.tap(page.findViewById(R.id.btnUseThisVersion))
        app.await("home") { main.supportFragmentManager.fragments.firstOrNull { it !is AppUpdateFragment && it.isResumed } }
    }

    /** About: the about text and this version show. */
    @Test
    fun about() {
        val main = app.signIn()
        val page = app.menu(main, R.id.menuItemAbout, AboutContactFragment::class.java)
        assertEquals(main.getString(R.string.about_us), page.findViewById<TextView>(R.id.tv_about_us).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tv_current_use_version).text.isNotBlank())
    }

    /** About: the terms link in the current-use title opens the terms of service in the web page, under its toolbar. */
    @Test
    fun terms() {
        val main = app.signIn()
        val title = app.menu(main, R.id.menuItemAbout, AboutContactFragment::class.java).findViewById<TextView>(R.id.tv_current_use_title)
        app.tapLink(app.await("the title laid out") { title.takeIf { it.layout != null } }, "terms of service")
        val page = app.startedIntent(WebPageActivity::class.java)
        assertEquals("https://www.company.example/terms-of-service", page.getStringExtra("com.rendarel.android.screens.WEB_URL"))
        val web = app.start(page) as WebPageActivity
        assertTrue(web.supportActionBar != null && web.binding.toolbar.isShown)
    }

    /** Help: the list shows its questions; its tutorial button opens the tutorial, whose first page plays its video, and which pages on. */
    @Test
    fun helpAndTutorial() {
        val main = app.signIn()
        val list = app.menu(main, R.id.menuItemHelp, HelpFragment::class.java).findViewById<RecyclerView>(R.id.lv_help)
        app.await("help rows") { list.adapter?.itemCount?.takeIf { it >= 3 } }
        app.startedIntent(NewTutorialActivity::class.java) // the one that the first start opened
        app.tap(app.await("the tutorial button") { list.findViewById<View>(R.id.btn_help_tutorial) })
        val tutorial = app.next(NewTutorialActivity::class.java)
        val title = tutorial.findViewById<TextView>(R.id.titleTV)
        app.await("first page") { title.text.toString().takeIf { it == "Bidding" } }
        val video = tutorial.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)
        app.await("its video playing") { video.player?.takeIf { it.isPlaying && video.isShown } }
        val pager = tutorial.findViewById<ViewPager2>(R.id.viewPager)
        val at = IntArray(2).also(pager::getLocationInWindow)
        app.drag(tutorial, at[0] + pager.width * 0.9f, at[0] + pager.width * 0.1f, at[1] + pager.height / 2f)
        app.await("second page") { title.text.toString().takeIf { it == "Well done" } }
    }

    /** App update: "upgrade" opens the app's page in the store. */
    @Test
    fun appUpgrade() {
        app.server.store.minimumVersion = "9.0.0"
        val main = app.signIn()
        app.tap(app.page(main, AppUpdateFragment::class.java).findViewById(R.id.btnUpgrade))
        val store = app.await("store link") { org.robolectric.Shadows.shadowOf(app.application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("market://details?id=${main.packageName}", store.dataString)
    }
}
