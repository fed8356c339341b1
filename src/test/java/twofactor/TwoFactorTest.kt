package twofactor

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import alerts.deviceRegisteredEarlier
import app.myinfo.MyInfoFragment
import app.register.fragments.EnterPinCodeFragment
import app.register.fragments.LoginPasswordFragment
import com.rendarel.android.R
import com.rendarel.android.fcm.FCMService
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.verify.VerifyChallengeActivity
import com.rendarel.android.screens.verify.VerifyEnableActivity
import app.util2.SessionPrefs
import com.twilio.verify.TwilioVerify
import com.twilio.verify.models.ChallengeStatus
import harness.AppHarness
import com.rendarel.android.redux.store.MainStore
import org.junit.Rule
import org.koin.standalone.StandAloneContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.str

/** Two-factor sign-in approval (Twilio Verify stand-in), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorTest {
    @get:Rule val app = AppHarness()

    private val store get() = StandAloneContext.getKoin().let { it.get<MainStore>(scope = it.getOrCreateScope("main")) }

    private val device get() = app.server.store.devices.first { it.get("id").asInt == 900 }

    /** Signs in to Ada's account, which has a password (so it requires security), on a device registered earlier. */
    private fun signInSecured(): MainActivity {
        synchronized(app.server.store) { app.server.store.userByPhoneOrEmail("5551230001")!!.addProperty("_password", "harbour-1") }
        app.deviceRegisteredEarlier()
        val register = app.openRegister()
        app.submitRegister(register, "5551230001", "ada@example.com")
        val page = app.page(register, LoginPasswordFragment::class.java)
        app.type(page.findViewById<EditText>(R.id.etLoginPassword), "harbour-1")
        app.tap(page.findViewById<View>(R.id.btnPasswordNext))
        app.page(register, EnterPinCodeFragment::class.java)
        app.enterCode(register, app.server.smsCode("5551230001")!!)
        return app.mainScreen()
    }

    /** Profile, two-factor page: taps "add this device"; returns the page. */
    private fun addThisDevice(main: MainActivity): View {
        app.menu(main, R.id.menuItemProfile, MyInfoFragment::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        app.tap(tabs.getTabAt(tabs.tabCount - 1)!!.view)
        return app.page(main, TwoFactorDevicesFragment::class.java).also { app.tap(it.findViewById(R.id.btnAdd2faDevice)) }
    }

    /** A sign-in elsewhere pushed to this device (the verifier): returns the challenge's factor and sid, its screen shown. */
    private fun pushedChallenge(): Triple<String, String, VerifyChallengeActivity> {
        addThisDevice(signInSecured())
        app.await("factor") { device.str("deviceTwilioId").takeIf { it.startsWith("YF") } }
        // The app approves with the factor its store holds: wait until the store has it too.
        val factor = app.await("factor in the store") { store.state.alertsState.currentDevice?.deviceTwilioId?.takeIf { it.startsWith("YF") } }
        val challenge = TwilioVerify.Service.challenge(factor)
        Robolectric.setupService(FCMService::class.java).handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("type", "verify_push_challenge").putExtra("factor_sid", factor).putExtra("challenge_sid", challenge.sid)
            .putExtra("message", "Approve the sign-in on a new device?"))
        return Triple(factor, challenge.sid, app.next(VerifyChallengeActivity::class.java))
    }

    /** Two-factor devices: an account that requires security adds this device as its verifier. */
    @Test
    fun addThisDevice() {
        val page = addThisDevice(signInSecured())
        app.await("factor stored on the device") { device.str("deviceTwilioId").takeIf { it.startsWith("YF") } }
        app.await("device list shown") { page.findViewById<View>(R.id.thisDeviceLayout).takeIf { it.visibility == View.VISIBLE } }
    }

    /** Verify screen: once a device registered for push with no factor loads, it is offered as the verifier; "yes" adds it. */
    @Test
    fun enableFromTheVerifyScreen() {
        app.deviceRegisteredEarlier()
        val main = app.signIn()
        SessionPrefs.setPushEnabled(true) // as its registration for push left it
        app.tap(main.findViewById(R.id.menuItemProfile)) // the profile loads the devices
        app.tap(app.next(VerifyEnableActivity::class.java).findViewById(R.id.btnVerifyConfirm))
        app.await("factor stored on the device") { device.str("deviceTwilioId").takeIf { it.startsWith("YF") } }
    }

    /** Verify challenge: a sign-in elsewhere is pushed to this device, whose challenge screen approves it. */
    @Test
    fun approveChallenge() {
        val (factor, challenge, screen) = pushedChallenge()
        app.tap(screen.findViewById(R.id.btnVerifyConfirm))
        app.await("approved") { TwilioVerify.Service.status(factor, challenge).takeIf { it == ChallengeStatus.Approved } }
    }

    /** Verify challenge: declined on the challenge screen. */
    @Test
    fun declineChallenge() {
        val (factor, challenge, screen) = pushedChallenge()
        app.tap(screen.findViewById(R.id.btnVerifyDecline))
        app.await("denied") { TwilioVerify.Service.status(factor, challenge).takeIf { it == ChallengeStatus.Denied } }
    }
}
