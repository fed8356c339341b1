/*
 * Drives BidView and PurchaseView through their real plus and minus buttons and checks the clamped
 * values and formatted text. It also checks ErrorParser's currency formats and NumberFormats'
 * ordinals, with the US English locale fixing symbols and grouping.
 */
package com.rendarel.android.ui

import app.util.ErrorParser
import app.util.NumberFormats
import com.rendarel.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bid and quantity steppers that the lot page bids and buys through, and the formats their amounts show in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class SteppersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val attrs = Robolectric.buildAttributeSet().build()

    @Test
    fun bidStepsUpBelowTheBuyNowPriceAndDownToTheMinimumBid() {
        val bid = BidView(context, attrs)
        bid.setStep(10)
        bid.setMinBid(20)
        bid.setMaxBid(100)
        // Starts the bid at 75: two steps of 10 give 95, and a third would give 105, past the
        // maximum of 100, so it is refused.
        bid.setMinBidDisplay(ErrorParser.getCurrencyFormat("USD"), 75, "$")
        val plus = bid.findViewById<android.view.View>(R.id.btn_bid_plus)
        val minus = bid.findViewById<android.view.View>(R.id.btn_bid_minus)

        plus.performClick()
        plus.performClick()
        assertEquals(95.0, bid.currentValue, 0.0)
        plus.performClick()
        assertEquals("the buy-now price is not reached by bidding", 95.0, bid.currentValue, 0.0)

        // 95 minus 70 is 25; the eighth step would reach 15, below the minimum, so the value holds
        // at 20.
        repeat(8) { minus.performClick() }
        assertEquals(20.0, bid.currentValue, 0.0)
        // Formatted with no decimals, as the currency format built without a digit count shows.
        assertEquals("$20", bid.findViewById<android.widget.TextView>(R.id.tv_bid_value).text.toString())
    }

    @Test
    fun quantityStaysBetweenOneAndTheStockAndTheTotalFollowsIt() {
        val purchase = PurchaseView(context, attrs)
        purchase.setMaxCount(2)
        purchase.setPrice(1250, ErrorParser.getCurrencyFormat("USD", 2))
        val plus = purchase.findViewById<android.view.View>(R.id.btn_purchase_plus)
        val minus = purchase.findViewById<android.view.View>(R.id.btn_purchase_minus)

        // At a count of one, minus changes nothing.
        minus.performClick()
        assertEquals(1, purchase.itemsCount)
        repeat(3) { plus.performClick() }
        assertEquals(2, purchase.itemsCount)
        // Two items at 1250 each, formatted with two decimals and a grouping comma.
        assertEquals(2500.0, purchase.totalPrice, 0.0)
        assertEquals("$2,500.00", purchase.findViewById<android.widget.TextView>(R.id.tv_purchase_total_price).text.toString())

        // A negative stock count removes the cap, so five more taps go from 2 to 7.
        purchase.setMaxCount(-1)
        repeat(5) { plus.performClick() }
        assertEquals("unlimited stock", 7, purchase.itemsCount)
    }

    @Test
    fun currencyAndPlaceFormats() {
        // Rounded to whole units: 1234.6 shows as 1,235.
        assertEquals("€1,235", ErrorParser.getCurrencyFormat("EUR").format(1234.6))
        assertEquals("an auction without a currency shows dollars", "$12", ErrorParser.getCurrencyFormat(null).format(12))
        assertEquals("2nd", NumberFormats.formatOrdinal(2))
    }
}
