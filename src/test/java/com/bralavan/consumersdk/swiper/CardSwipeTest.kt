/*
 * Drives a card reader controller made by CCSwiperControllerFactory for SwiperType.BBPosDevice
 * through a_2's plugIn and swipe calls, and records each listener callback as one word in heard so
 * the order of events can be compared as a list. After each step the main looper is idled, so
 * queued work has run before the next step or assertion. A 20-character KSN gives connected,
 * ready, tokenising, token, and keeps the token and cardholder name in account. A 6-character KSN
 * ends in error BAD_READ and never reaches tokenising. Every test calls a_2.unplug afterwards.
 */
package com.bralavan.consumersdk.swiper

import android.os.Looper
import com.bralavan.consumersdk.domain.CCConsumerAccount
import com.bralavan.consumersdk.domain.CCConsumerError
import com.bralavan.consumersdk.swiper.enums.BatteryState
import com.bralavan.consumersdk.swiper.enums.SwiperError
import com.bralavan.consumersdk.swiper.enums.SwiperType
import device.a_2
import java.util.Hashtable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardSwipeTest {

    /**
     * Each callback appends one word, so a test can assert the exact order of events; battery and
     * error events also carry their enum value, as in "error BAD_READ".
     */
    private val heard = mutableListOf<String>()
    private var account: CCConsumerAccount? = null
    private val listener = object : SwiperControllerListener {
        override fun onSwiperConnected() { heard += "connected" }
        override fun onSwiperDisconnected() { heard += "disconnected" }
        override fun onSwiperReadyForCard() { heard += "ready" }
        override fun onStartTokenGeneration() { heard += "tokenising" }
        override fun onTokenGenerated(tokenizedCard: CCConsumerAccount?, consumerError: CCConsumerError?) {
            heard += if (tokenizedCard != null) "token" else "refused"
            // A refused token sets this back to null, so account!! holds only after a "token"
            // event.
            account = tokenizedCard
        }
        override fun onBatteryState(batteryState: BatteryState) { heard += "battery $batteryState" }
        override fun onError(error: SwiperError) { heard += "error $error" }
    }

    /**
     * Every swipe sends the same masked card, tracks, expiry, cardholder name and serial, and only
     * the KSN differs between tests.
     */
    private fun swipe(ksn: String) = a_2.swipe(Hashtable(mapOf("maskedPAN" to "476173XXXXXX0010", "encTrack1" to "9A1B2C",
        "encTrack2" to "3D4E5F", "expiryDate" to "2712", "cardholderName" to "REYES/MARIA", "ksn" to ksn, "serialNumber" to "SN1")))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun unplug() = a_2.unplug()

    @Test
    fun aCardSwipedOnThePluggedReaderBecomesAnAccountToken() {
        val reader = CCSwiperControllerFactory().create(RuntimeEnvironment.getApplication(), SwiperType.BBPosDevice, listener)
        a_2.plugIn()
        idle()
        swipe("FFFF9876543210E00001")
        idle()

        assertEquals(listOf("connected", "ready", "tokenising", "token"), heard)
        assertTrue(account!!.token.isNotEmpty())
        assertEquals("REYES/MARIA", account!!.name)
        reader.release()
    }

    @Test
    fun aShortKsnIsRefusedAsABadReadAndNothingIsTokenised() {
        CCSwiperControllerFactory().create(RuntimeEnvironment.getApplication(), SwiperType.BBPosDevice, listener)
        a_2.plugIn()
        idle()
        // This KSN has six characters, against the twenty of the accepted swipe, so the listener
        // hears BAD_READ and no tokenising.
        swipe("FFFF98")
        idle()

        assertEquals(listOf("connected", "ready", "error BAD_READ"), heard)
    }
}
