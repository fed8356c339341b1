// The shared test harness (a test helper): starts the stand-in server (stubs/server), points the
// app's endpoint setting at it and runs the app from its launcher under Robolectric, signing in
// through the app's own welcome, register and code pages. A job test reaches the main screen with
//     @get:Rule val app = AppHarness()
//     val main = app.signIn()
package harness

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import app.uri.AppUris
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.network.ApiConstants
import com.rendarel.android.objects.Country
import com.rendarel.android.screens.activities.register.RegisterActivity
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import com.rendarel.android.ui.PinCodeView
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

class AppHarness : ExternalResource() {
    lateinit var server: StandInServer
    val application: Application get() = RuntimeEnvironment.getApplication()

    override fun before() {
        server = StandInServer()
        server.start()
        // Each test starts the app afresh, as a new process does: SessionPrefs keeps its store in statics.
        SessionPrefs.appContext = null
        SessionPrefs.cachedAuthorization = ""
        SessionPrefs.init(application)
        SessionPrefs.prefs.edit().clear().commit() // its file outlives the test too (the last session would reopen its auction)
        // The setting that DebugActivity stores. ApiConstants reads it once, as a process starts,
        // and a test run's process outlives many starts of the app: it reads it again here.
        SessionPrefs.setDevServerEndpoint(server.baseUrl)
        SessionPrefs.setCustomSocketEndpoint(server.socketUrl)
        // SessionPrefs keeps its preferences for the whole test run: a start restores no auction of an earlier test
        SessionPrefs.clearLastSession()
        // AppUris keeps the last link published (by an earlier test), which the main screen opens as it starts: a new process has none.
        LiveData::class.java.run {
            getDeclaredField("mData").apply { isAccessible = true }.set(AppUris.links(), getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
            getDeclaredField("mVersion").apply { isAccessible = true }.setInt(AppUris.links(), -1)
        }
        // The outcome screen opens once per bid id, kept in a static: a new process has none of an earlier test's bids.
        ServiceMessageActivity::class.java.getDeclaredField("winningBidIds").run { isAccessible = true; (get(null) as MutableSet<*>).clear() }
        ApiConstants::class.java.getDeclaredField("storedBaseUrl").run { isAccessible = true; set(ApiConstants, server.baseUrl) }
        // A device grants the manifest's normal permissions as the app installs; Robolectric grants none (Branch checks INTERNET).
        shadowOf(application).grantPermissions(android.Manifest.permission.INTERNET)
    }

    override fun after() {
        services.values.forEach { it.destroy() }
        server.stop()
    }

    private val services = mutableMapOf<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    /** Runs the services that the app started so far (Robolectric only records them), one instance of each, as Android would. */
    fun runServices() = generateSequence { shadowOf(application).nextStartedService }.forEach { intent ->
        @Suppress("UNCHECKED_CAST")
        services.getOrPut(intent.component!!.className) { Robolectric.buildService(Class.forName(intent.component!!.className) as Class<android.app.Service>, intent).create() }
            .withIntent(intent).startCommand(0, 0)
    }

    /** Starts the app as the launcher does (the manifest's launcher activity). */
    fun launch(): Activity = start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    /** Starts the activity that [intent] names, as Android would. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /** Closes [activity] as a person going back does: it finishes, and Android pauses, stops and destroys it. */
    fun close(activity: Activity) {
        activity.finish()
        controllers.remove(activity)!!.pause().stop().destroy()
        idle()
    }

    /** Turns the device: Android saves [activity]'s state and creates it again with that state; returns the new one. */
    fun turn(activity: Activity): Activity = controllers.remove(activity)!!.recreate().also { controllers[it.get()] = it }.get().also { idle() }

    /** Runs the main looper, while the app works on its own threads, until [value] gives non-null. */
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (dialogs shown: ${ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + if (it.isShowing) " (showing)" else "" }})" }
            Thread.sleep(10)
        }
    }

    /** The next intent that the app starts and that [matches] (others are passed over). */
    fun startedIntent(what: String, matches: (Intent) -> Boolean): Intent = await(what) {
        generateSequence { shadowOf(application).nextStartedActivity }.firstOrNull(matches)
    }

    /** The intent of the next activity of this type that the app starts (others are passed over). */
    fun startedIntent(type: Class<out Activity>): Intent = startedIntent(type.simpleName) { it.component?.className == type.name }

    /** The link that the app offers in the system share sheet (Branch makes it; offline, its long form). */
    fun sharedLink(): String = startedIntent("the share sheet") { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    /** Starts the next activity of this type that the app asks for. */
    fun <A : Activity> next(type: Class<A>): A = type.cast(start(startedIntent(type)))

    /** The view of the shown page (fragment) of this type. */
    fun page(activity: FragmentActivity, type: Class<*>): View = try {
        await(type.simpleName) { fragments(activity.supportFragmentManager).firstOrNull { type.isInstance(it) && it.isResumed }?.view }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("pages: " + fragments(activity.supportFragmentManager).map { it.javaClass.simpleName + if (it.isResumed) " (resumed)" else "" }.toList(), e)
    }

    /** Taps an item of the main screen's menu and waits for its page (fragment) of this type. */
    fun menu(main: MainActivity, item: Int, type: Class<*>): View {
        tap(main.findViewById(item))
        return page(main, type)
    }

    /** The fragments that [manager] holds, with the fragments they hold (tab pages), in depth. */
    fun fragments(manager: FragmentManager): Sequence<Fragment> = manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    /** Runs the main looper once. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Taps [view] as a finger does: it is scrolled into sight as a person would scroll, and must be shown,
     * enabled, show a word or an image, lie inside the window and not be covered; the touch goes through the window.
     */
    fun tap(view: View) {
        val at = reach(view)
        val target = target(view.rootView, at.x, at.y)
        check(target != null && generateSequence(target) { it.parent as? View }.contains(view)) { "${name(view)} is covered at $at by ${target?.let(::name)}" }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x.toFloat(), at.y.toFloat(), 0))
        idle()
    }

    /** Drags a finger through [activity]'s window from ([fromX], [y]) to ([toX], [y]), in steps, as a swipe does. */
    fun drag(activity: Activity, fromX: Float, toX: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        val steps = listOf(MotionEvent.ACTION_DOWN to fromX) + (1..4).map { MotionEvent.ACTION_MOVE to fromX + (toX - fromX) * it / 4 } + listOf(MotionEvent.ACTION_UP to toX)
        for ((action, x) in steps) activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        idle()
    }

    /** Swipes [row] aside across its middle, from its right edge to its left, as a finger shows a row's hidden actions. */
    fun swipeAside(activity: Activity, row: View) {
        val at = IntArray(2).also(row::getLocationInWindow)
        drag(activity, at[0] + row.width - 5f, at[0] + 5f, at[1] + row.height / 2f)
    }

    /** Types [text] into [field] as a person does: the field is reached as [tap] reaches a view and has a hint that names what goes in it. */
    fun type(field: EditText, text: String) {
        check(!field.hint.isNullOrBlank()) { "${name(field)} has no hint" }
        reach(field)
        field.requestFocus()
        field.setText(text)
        idle()
    }

    /** Brings [view] into sight and checks that a person can see and use it; returns the middle of its visible part, in the window. */
    private fun reach(view: View): android.graphics.Point {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle()
        val shown = android.graphics.Rect()
        check(view.isShown && view.getGlobalVisibleRect(shown)) { "${name(view)} is not shown" }
        val least = (24 * view.resources.displayMetrics.density).toInt()
        check(shown.width() >= minOf(view.width, least) && shown.height() >= minOf(view.height, least)) { "${name(view)} lies outside the window: $shown of ${view.width}x${view.height}" }
        check(view.isEnabled) { "${name(view)} is disabled" }
        check(showsSomething(view)) { "${name(view)} shows no word or image" }
        return android.graphics.Point(shown.centerX(), shown.centerY())
    }

    private fun showsSomething(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && when (view) {
        is android.widget.CompoundButton -> true
        is TextView -> view.text.ifEmpty { view.hint ?: "" }.isNotBlank() || view.compoundDrawables.any { it != null } // an empty field shows its hint
        is android.widget.ImageView -> view.drawable != null || view.background != null
        is android.view.ViewGroup -> (0 until view.childCount).any { showsSomething(view.getChildAt(it)) }
        else -> view.background != null || view.javaClass != View::class.java
    }

    /** The view that a touch at ([x], [y]) in the window reaches: the topmost one there that takes touches, or a group that takes them from its children, as a ViewGroup dispatches. */
    private fun target(view: View, x: Int, y: Int): View? {
        val bounds = android.graphics.Rect()
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
        if (view is android.view.ViewGroup) {
            val at = IntArray(2).also(view::getLocationInWindow)
            if (view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (x - at[0]).toFloat(), (y - at[1]).toFloat(), 0))) return view
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index })).reversed()
            children.firstNotNullOfOrNull { target(it.value, x, y) }?.let { return it }
        }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun name(view: View): String = if (view.id == View.NO_ID) view.javaClass.simpleName else "#" + view.resources.getResourceEntryName(view.id)

    /** Saves what [activity]'s window shows as target/screens/[name].png (the test class runs with @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, name: String) {
        idle()
        val screen = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888)
        screen.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.File("target/screens/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the middle of the link that shows [text] (on one line) in a text view, as a finger does. */
    fun tapLink(view: TextView, text: String) {
        val offset = view.text.indexOf(text) + 1
        val line = view.layout.getLineForOffset(offset)
        val x = (view.layout.getPrimaryHorizontal(offset - 1) + view.layout.getPrimaryHorizontal(offset - 1 + text.length)) / 2 + view.totalPaddingLeft
        val y = view.layout.getLineTop(line) + view.totalPaddingTop + 1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /** Welcome screen: accepts the terms and asks to register with a phone. */
    fun openRegister(): RegisterActivity {
        val start = launch()
        tap(start.findViewById(R.id.fl_check_terms_container))
        tap(start.findViewById(R.id.btn_register_with_phone))
        return next(RegisterActivity::class.java)
    }

    /** Register page: fills name, e-mail, phone and country (US) and asks for a code. */
    fun submitRegister(activity: RegisterActivity, phone: String, email: String, first: String = "Ada", last: String = "Lane") {
        val page = page(activity, app.register.fragments.RegisterFragment::class.java)
        type(page.findViewById(R.id.etFirstName), first)
        type(page.findViewById(R.id.etLastName), last)
        type(page.findViewById(R.id.etEmail), email)
        val countries = page.findViewById<Spinner>(R.id.spCountriesCodes)
        val adapter = await("countries") { countries.adapter?.takeIf { it.count > 0 } }
        countries.setSelection((0 until adapter.count).first { (adapter.getItem(it) as Country).code.equals("US", true) })
        type(page.findViewById(R.id.etPhoneNumber), phone)
        tap(page.findViewById(R.id.btnNext))
    }

    /** Code page: types the code, a digit in each box. */
    fun enterCode(activity: RegisterActivity, code: String) =
        page(activity, app.register.fragments.EnterPinCodeFragment::class.java).findViewById<PinCodeView>(R.id.pinCodeView).run {
            listOf(pinField1, pinField2, pinField3, pinField4, pinField5).forEachIndexed { i, box -> type(box, code.substring(i, i + 1)) }
        }

    /** Registers (or signs in, for a phone the stand-in knows) from the app's start; returns the main screen. */
    fun signIn(phone: String = "5551230001", email: String = "ada@example.com"): MainActivity {
        val register = openRegister()
        submitRegister(register, phone, email)
        page(register, app.register.fragments.EnterPinCodeFragment::class.java)
        enterCode(register, server.smsCode(phone)!!)
        return mainScreen()
    }

    /** The main screen that the app starts as the user signs in, once a person can use it. */
    fun mainScreen(): MainActivity {
        // The main screen shows its first page once it has loaded; a menu tap before that is replaced by it.
        val main = next(MainActivity::class.java)
        await("first page") { main.supportFragmentManager.fragments.firstOrNull { it.isResumed } }
        // On a first start it then opens the tutorial over itself, which a person closes before using the screen.
        // Starting it drops the clicks that the main window still has to run: a tap before it could come to nothing.
        await("the tutorial") { SessionPrefs.isTutorialDisplayed().takeIf { it } }
        idle()
        return main
    }
}
