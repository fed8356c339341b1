package app.lotdetails

import app.binding.BidSoldBinding
import app.util2.SessionPrefs
import com.rendarel.android.ui.BidView
import com.rendarel.android.ui.PurchaseView
import java.text.NumberFormat

// The lot page's action area reads its steppers and buttons by these names.

/** Shows the lot's minimum bid as the stepper's amount. */
fun BidView.setMinBidDisplay(currencyFormat: NumberFormat, minimumBid: Int, currencySymbol: String) =
    setCurrencyValue(currencyFormat, minimumBid.toDouble(), currencySymbol)

fun PurchaseView.setMaxCount(count: Int) {
    maxCount = count
}

val PurchaseView.pricePerItem: Double get() = getPricePerItem()

fun PurchaseView.setPrice(price: Int, currencyFormat: NumberFormat) = setPriceWithFormat(price, currencyFormat)

val BidSoldBinding.btnMaxBidRegular get() = maxBidButton

/** The host activity tells the lot page's list scrolling to it. */
typealias LotScrollStateListener = LotNavigationListener

/** The user's setting (My info): ask before a bid is placed. */
fun isBidConfirmationEnabled(): Boolean = SessionPrefs.isBidConfirmations()
