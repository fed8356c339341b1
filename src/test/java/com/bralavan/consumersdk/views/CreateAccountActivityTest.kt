package com.bralavan.consumersdk.views

import android.Manifest
import android.os.Looper
import android.widget.EditText
import com.bralavan.ccconsumersdk.R
import com.bralavan.consumersdk.CCConsumerApiBridge
import com.bralavan.consumersdk.domain.CCConsumerAccount
import com.bralavan.consumersdk.domain.response.CCConsumerApiBridgeResponse
import com.bralavan.consumersdk.views.payment.PaymentConfigHolder
import com.bralavan.consumersdk.views.payment.createaccount.CreateAccountActivity
import device.a_2
import java.util.Hashtable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateAccountActivityTest {

    private val saved = mutableListOf<CCConsumerAccount>()

    @Before
    fun handInTheHostsBridge() {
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

    @Test
    fun aTypedCardIsTokenisedAndSavedWithTheFormsDetails() {
        val activity = screen.setup().get()
        val create = activity.findViewById<android.view.View>(R.id.button_create_account)
        activity.findViewById<EditText>(R.id.edit_text_card_number).setText("4242424242424241")
        activity.findViewById<EditText>(R.id.edit_text_expiration_date).setText("12/39")
        assertFalse(create.isEnabled)

        activity.findViewById<EditText>(R.id.edit_text_card_number).setText("4242424242424242")
        activity.findViewById<EditText>(R.id.edit_text_name).setText("Jane Doe")
        activity.findViewById<EditText>(R.id.edit_text_zip).setText("94107")
        assertTrue(create.isEnabled)
        create.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Jane Doe", saved.single().name)
        assertEquals("4242", saved.single().token.takeLast(4))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSwipedCardIsTokenisedAndSaved() {
        val activity = screen.setup().get()
        a_2.plugIn()
        shadowOf(Looper.getMainLooper()).idle()
        a_2.swipe(Hashtable(mapOf("maskedPAN" to "476173XXXXXX0010", "encTrack2" to "3D4E5F", "expiryDate" to "3912",
            "ksn" to "FFFF9876543210E00001", "serialNumber" to "SN1")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, saved.size)
        assertTrue(activity.isFinishing)
    }
}
