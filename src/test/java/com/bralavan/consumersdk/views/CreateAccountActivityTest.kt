/*
 * Runs CreateAccountActivity under Robolectric with a host bridge in PaymentConfigHolder that
 * records every account handed to it and answers with an empty response, so each test reads what
 * was saved from saved. One test types a card into the form and taps create. The other types only
 * an e-mail, then plugs in and swipes through a_2. Both expect exactly one saved account and the
 * screen finishing. The activity controller is built for each test and destroyed afterwards,
 * together with a_2.unplug, so no reader state carries into the next test.
 */
package com.bralavan.consumersdk.views

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.bralavan.ccconsumersdk.R
import com.bralavan.consumersdk.CCConsumerApiBridge
import com.bralavan.consumersdk.domain.CCConsumerAccount
import com.bralavan.consumersdk.domain.response.CCConsumerApiBridgeResponse
import com.bralavan.consumersdk.views.payment.PaymentConfigHolder
import com.bralavan.consumersdk.views.payment.createaccount.CreateAccountActivity
import device.a_2
import harness.AppHarness
import java.util.Hashtable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateAccountActivityTest {
    @get:Rule val app = AppHarness()

    private val saved = mutableListOf<CCConsumerAccount>()

    @Before
    fun handInTheHostsBridge() {
        // Granted ahead of screen.setup(), so both tests start with RECORD_AUDIO already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        PaymentConfigHolder.getInstance().apiBridge = CCConsumerApiBridge { account, callbacks ->
            saved += account
            callbacks.onApiResponse(CCConsumerApiBridgeResponse())
        }
    }

    private val screen = Robolectric.buildActivity(CreateAccountActivity::class.java)

    @After
    fun closeTheScreen() {
        screen.destroy()
        a_2.unplug()
    }

    /** A typed card (the card preview takes its issuer's colours, and the screen draws) is tokenised and saved. */
    @Test
    fun aTypedCardIsTokenisedAndSavedWithTheFormsDetails() {
        val activity = screen.setup().get()
        val create = activity.findViewById<View>(R.id.button_create_account)
        app.type(activity.findViewById(R.id.edit_text_card_number), "4242424242424241")
        activity.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        app.type(activity.findViewById(R.id.edit_text_expiration_date), "12/39")
        // The first number differs from the later one only in its last digit, and with it, while
        // name and zip are still empty, create stays disabled.
        assertFalse(create.isEnabled)

        app.type(activity.findViewById(R.id.edit_text_card_number), "4242424242424242")
        app.type(activity.findViewById(R.id.edit_text_name), "Jane Doe")
        app.type(activity.findViewById(R.id.edit_text_zip), "94107")
        app.tap(create)

        assertEquals("Jane Doe", saved.single().name)
        // The saved token ends with the typed card's last four digits.
        assertEquals("4242", saved.single().token.takeLast(4))
        assertTrue(activity.isFinishing)
    }

    /** A swiped card is saved with the form's details, and the reader's cardholder name while the name field is empty. */
    @Test
    fun aSwipedCardIsTokenisedAndSaved() {
        val activity = screen.setup().get()
        // The e-mail is typed before the reader is plugged in, so it is the form detail that the
        // swiped account must carry.
        app.type(activity.findViewById(R.id.edit_text_email), "maria@example.com")
        a_2.plugIn()
        shadowOf(Looper.getMainLooper()).idle()
        a_2.swipe(Hashtable(mapOf("maskedPAN" to "476173XXXXXX0010", "encTrack2" to "3D4E5F", "expiryDate" to "3912",
            "ksn" to "FFFF9876543210E00001", "serialNumber" to "SN1", "cardholderName" to "REYES/MARIA")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("maria@example.com" to "REYES/MARIA", saved.single().run { email to name })
        assertTrue(activity.isFinishing)
    }
}
