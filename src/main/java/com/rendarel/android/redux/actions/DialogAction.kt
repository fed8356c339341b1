/*
 * Declares the sealed set of dialog and toast requests. Prompts that need no data are singleton
 * objects, and the rest are plain classes holding what the dialog shows, such as a formatter, bid,
 * lot or auction. The retry and dispatchOnSuccess values are typed Any, so nothing here limits
 * what they hold.
 */
package com.rendarel.android.redux.actions

import android.view.Gravity
import android.widget.Toast
import app.util.ResourceUtils
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import java.text.NumberFormat

sealed class DialogAction {

    object PromptAuctionReset : DialogAction()

    object PromptWelcomeMessage : DialogAction()

    object PromptOnSiteMessage : DialogAction()

    /**
     * These are plain classes, not data classes, so equality is by identity: two instances with
     * the same text are not equal.
     */
    class PromptTextMessage(val text: String) : DialogAction()

    class PromptGuestIncompleteInfo(val ticketName: String) : DialogAction()

    class PromptFinalDonation(val hasAppeal: Boolean, val auction: Auction)  : DialogAction()

    class PromptBid(val currencyFormatter: NumberFormat, val bid: Bid)  : DialogAction()

    class PromptBuyMore(val currencyFormatter: NumberFormat, val bid: Bid, private val dispatchOnSuccess: Any? = null)  : DialogAction()

    class PromptSetMaxBid(val currencyFormatter: NumberFormat, val maxAmount: Double, val lot: Lot): DialogAction()

    class PromptRemoveMaxBid(val bid: Bid, val dispatchOnSuccess: Any?)  : DialogAction()

    class PromptRemoveMaxBidToIncreaseNew(val bid: Bid): DialogAction()

    class PromptErrorMessage(val errorMessage: String) : DialogAction()
    class PromptErrorFromBackend(val retry: Any, val errorMessage: String): DialogAction()

    /**
     * When errorMessage is omitted, the default string resource is looked up at each construction,
     * not once.
     */
    class PromptRetry(
        val retry: Any,
        val errorMessage: String = ResourceUtils.getString2(R.string.poor_connection_error)
    ) : DialogAction()

    object PromptRequireShippingAddress : DialogAction()

    object PromptRecoveryDialog : DialogAction()

    class PromptAddCCFailure protected constructor() : DialogAction() {
        var msg: String? = null
            private set
    }

    /**
     * By default the toast is short and shown at the bottom; duration and gravity are raw Int
     * constants.
     */
    class ShowToast(
        val text: String,
        val duration: Int = Toast.LENGTH_SHORT,
        val gravity: Int = Gravity.BOTTOM
    ) : DialogAction()

    object PromptAskForReview: DialogAction()


    class PromptAddCC(val lotImage: String, val gatewayId: Int, val auctionId: Int) : DialogAction()
    /**
     * Unlike PromptAddCC, gatewayId and auctionId are private here, so only lotImage can be read
     * from outside the class.
     */
    class PromptBuyTicket(val lotImage: String, private val gatewayId: Int, private val auctionId: Int) : DialogAction()
}
