/*
 * Builds the app's bid, purchase, ticket and auction dialogs, plus toast helpers, as extension and
 * top-level functions. Bid and purchase entry points call showNotSoldDialog first. When it returns
 * true they stop without opening their own dialog. Chosen values reach callers through callbacks
 * after the dialog dismisses itself. Navigation buttons dispatch actions straight to the redux
 * store they are given. Proxy bids must pass validateProxyBid before their callback runs. Strings,
 * drawables and layouts come from ResourceUtils and the app resources.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.rendarel.android.R
import com.rendarel.android.data.models.LocalLotStatus
import com.rendarel.android.data.models.anyOf
import com.rendarel.android.data.models.localStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.TicketAction
import com.rendarel.android.redux.states.TicketFilter
import app.state2.AppState
import app.util2.AppUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.util2.Logger
import app.util2.SessionPrefs
import app.dialogs.BidDialog
import app.dialogs.BidDialog2
import app.dialogs.PurchaseDialog
import app.click.onClick
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import redux.Store
import java.text.NumberFormat
import androidx.core.content.ContextCompat

/**
 * Rejects a proxy bid only when the signed-in identity already wins the lot and the new value does
 * not exceed its highestProxyBid. In that case an alert shows the current maximum and the method
 * returns false. For example, with highestProxyBid 50.0, a bid of 50.0 is rejected and 55.0 is
 * accepted. A user who is not the winner passes with any value.
 */
fun Context.validateProxyBid(newProxyBidValue: Double, item: Lot): Boolean {
    val identity = SessionPrefs.getIdentity()
    if (identity == item.winnerId) {
        if (newProxyBidValue <= item.highestProxyBid) {
            AppUtils.showAlertDialog(
                this,
                ResourceUtils.getFormattedString(R.string.hint_remove_previous_max_bid, item.highestProxyBid.toString()),
                null
            )
            return false
        }
    }
    return true
}

/**
 * Shows a message dialog and returns true when the lot's local status is BUY_NOW_SOLD,
 * FOR_SALE_SOLD or REGULAR_SOLD. A null lot, a null status or any other status returns false and
 * shows nothing. Callers treat true as a signal to stop.
 */
fun showNotSoldDialog(context: Context, lot: Lot?): Boolean {
    val status = lot?.localStatus()
    // Comparing with != true makes a null result from the safe calls count as not matching.
    if (status?.anyOf(LocalLotStatus.BUY_NOW_SOLD, LocalLotStatus.FOR_SALE_SOLD, LocalLotStatus.REGULAR_SOLD) != true) {
        return false
    }
    val message = ResourceUtils.getString2(R.string.item_not_sold_message)
    val ok = ResourceUtils.getString2(R.string.ok)
    MaterialAlertDialogBuilder(context, R.style.AlertDialogHb_Bid).apply {
        setBackground(ResourceUtils.getDrawable(R.drawable.dialog_bg_white_round_rect))
        setTitle("")
        setMessage(message)
        // The handler is empty, so the button only closes the dialog.
        setPositiveButton(ok) { _, _ -> }
        create()
        show()
    }
    return true
}

/**
 * Opens the bid picker at the lot's minimum bid, stepping by its increment. The chosen value goes
 * to onBidSelected after the dialog is dismissed.
 */
fun Context.showMinimumBidDialog(
    currencyFormatter: NumberFormat,
    bid: Bid,
    onBidSelected: (Double) -> Unit
) {
    if (showNotSoldDialog(this, bid.item)) return
    // A bid without an item opens nothing.
    val item = bid.item ?: return
    BidDialog.create(this)
        .run {
            setMinBid(item.minimumBidAmount)
            setStep(item.bidIncrement)
            setBidValue(item.minimumBidAmount, currencyFormatter)
            show()
            // The listener is attached after show() and closes the dialog before invoking the
            // callback.
            setOnValueSelectedListener { value ->
                dismiss()
                onBidSelected(value)
            }
        }
}

/**
 * Opens the purchase dialog with the buy-now price and with the remaining inventory as the count
 * limit. Missing item values fall back to 0.
 */
fun showBuyNowDialog(
    context: Context,
    bid: Bid,
    format: NumberFormat,
    onPurchase: (Double, Int, Bid) -> Unit
) {
    if (showNotSoldDialog(context, bid.item)) {
        return
    }
    PurchaseDialog.create(context)
        .apply {
            setPrice(bid.item?.buyNowPrice ?: 0, format)
            setMaxCount(bid.item?.inventoryRemaining ?: 0)
            show()
            // The callback receives the selected price divided by count as a unit value, together
            // with the count and the original bid. For example, 100.0 for 4 items gives 25.0.
            listener = { price, count ->
                dismiss()
                onPurchase(price / count, count, bid)
            }
        }
}

/**
 * Warns that the guest list for ticketName is incomplete and colours the auction and ticket names.
 * Once the dialog is up, it records the ticket as shown today.
 */
fun Context.showIncompleteGuestListDialog(
    ticketName: String,
    store: Store<AppState>
) {
    // Without a current auction in the store, no dialog is created and nothing is recorded.
    val auction = store.state.mainState.auction ?: return
    Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_item_incomplete_guest_list)
        show()

        val auctionAvatarImageView: ImageView = findViewById(R.id.ivAuctionAvatar)
        auctionAvatarImageView.loadImage(auction.imageUrl)
        val btnCloseView: ImageView = findViewById(R.id.ivServiceWinningClose)
        val tvItemText: TextView = findViewById(R.id.tv_item_text)

        val auctionName = SpannableString(auction.name).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@showIncompleteGuestListDialog, R.color.viking)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val spannableTicketName = SpannableString(ticketName).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@showIncompleteGuestListDialog, R.color.viking)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvItemText.text = this@showIncompleteGuestListDialog.getString(
            R.string.incomplete_guest_list_text,
            auctionName,
            spannableTicketName
        )

        val btnUpdateGuestsInfo: Button = findViewById(R.id.btn_update_guest_info)
        val btnRemindMeLater: Button = findViewById(R.id.btn_remind_me_later)
        // Dispatches three actions in order: reload the ticket list, filter it to MY, then
        // navigate to the ticket screen with the menu locked closed. It closes the dialog last.
        btnUpdateGuestsInfo.onClick {
            store.dispatch(TicketAction.List.Load)
            TicketFilter.MY.apply {
                store.dispatch(TicketAction.List.FilterBy(this))
                store.dispatch(
                    NavigationAction.BuyTickets(this)
                        .apply { lockMenu = MenuLock.LOCK_CLOSED }
                )
            }
            dismiss()
        }

        btnRemindMeLater.onClick {
            dismiss()
        }

        btnCloseView.onClick {
            dismiss()
        }
        // Runs right after setup, whichever button the user later picks.
        SessionPrefs.markShownToday(ticketName)
    }
}

/**
 * Shows a non-cancelable notice that the auction closed without a win. With hasAppeal the text
 * names the organization, the donate button appears and the main button reads as a decline.
 * Otherwise the main button just closes the dialog.
 */
fun Context.showAuctionClosedDialog(
    store: Store<AppState>,
    hasAppeal: Boolean,
    auction: Auction,
    goToInvoices: () -> Unit
) {
    Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setContentView(R.layout.activity_auction_closed)
        val auctionAvatarImageView: ImageView = findViewById(R.id.ivAuctionAvatar)
        auctionAvatarImageView.loadImage(auction.imageUrl, imageShape = ImageShape.CIRCLE)

        val btnClose: Button = findViewById(R.id.go_to_invoice)
        val btnDonate: Button = findViewById(R.id.btn_donate)
        val btnCloseView: ImageView = findViewById(R.id.ivServiceWinningClose)

        val tvServiceWinningText: TextView = findViewById(R.id.tvServiceWinningText)
        if (hasAppeal) {
            btnClose.setText(R.string.no_thanks)
            btnDonate.visibility = View.VISIBLE
            tvServiceWinningText.text = ResourceUtils.getFormattedString(
                R.string.not_win_with_donation,
                auction.name,
                auction.organizationName
            )
            btnClose.onClick { dismiss() }
        } else {
            tvServiceWinningText.text =
                ResourceUtils.getFormattedString(R.string.not_win_without_donation, auction.name)
            btnClose.setText(R.string.btn_close)
            btnClose.onClick { dismiss() }
        }

        btnCloseView.onClick { dismiss() }

        // Always dismisses the dialog. Navigation to donation details happens only when
        // auctionGuid is non-empty, which also keeps the !! from failing.
        btnDonate.onClick {
            dismiss()
            if (!auction.auctionGuid.isNullOrEmpty()) {
                store.dispatch(NavigationAction.DonateDetails(auction.auctionGuid!!))
            }
        }
        // Shown last, after every view and listener is configured.
        show()
    }
}

/**
 * Opens the proxy bid picker prefilled with maxAmount, using the lot's increment and minimum. Only
 * a BUY_NOW lot gets an upper bound, set at its buy-now price.
 */
fun showProxyBidDialog(
    context: Context,
    currencyFormatter: NumberFormat,
    maxAmount: Double,
    lot: Lot,
    onBid: (Double) -> Unit
) {
    if (showNotSoldDialog(context, lot)) return
    BidDialog2.create(context).apply {
        val status = lot.localStatus()
        setValue(
            maxAmount,
            currencyFormatter
        )
        setStep(lot.bidIncrement)
        setMinBid(lot.minimumBidAmount)
        if (status == LocalLotStatus.BUY_NOW) {
            setMaxBid(lot.buyNowPrice)
        }
        show()
        // The dialog closes whether or not validation passes. A rejected value shows
        // validateProxyBid's alert and skips onBid.
        listener = {
            if (context.validateProxyBid(it, lot)) {
                onBid(it)
            }
            dismiss()
        }
    }
}

/**
 * Asks whether to restore the session for auctionName. Back presses do not cancel it, so the user
 * must pick a button. Only Restore acts, by dispatching IntroAction.Load with loadId.
 */
fun Activity.showRecoveryDialog(
    loadId: Int,
    auctionName: String,
    store: Store<AppState>
) {
    Logger.logDebug("KKKshowRecoveryDial-- ", "Activity.showRecoveryDialog")

    val message = ResourceUtils.getFormattedString(R.string.app_recovered_message, auctionName)

    val title = ResourceUtils.getString2(R.string.app_recovered)
    val positiveMessage = ResourceUtils.getString2(R.string.btn_restore)
    val negativeMessage = ResourceUtils.getString2(R.string.btn_stay_here)
    val alertDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogHb_Bid).apply {
        setBackground(ResourceUtils.getDrawable(R.drawable.dialog_bg_white_round_rect))
        setTitle(title)
        setMessage(message)
        setCancelable(false)
        // The stay button is added only when its string resolves, and it only closes the dialog.
        negativeMessage?.let {
            setNegativeButton(it) { _, _ ->

            }
        }
        setPositiveButton(positiveMessage) { _, _ ->
            val action = IntroAction.Load(loadId)
            store.dispatch(action)
        }
    }.show()
    alertDialog.findViewById<TextView>(android.R.id.message)
}

/**
 * Shows the current maximum bid with a remove button. Remove and close each dismiss the dialog
 * first and then run their callback.
 */
fun Activity.showRemoveMaxBidDialog(
    currencyFormatter: NumberFormat,
    bid: Bid,
    onRemoveClick: () -> Unit,
    onNegativeClick: () -> Unit = {}
) {
    // A local observer with its own empty map, used only to style this dialog's views.
    val observer = object : DigitalSeenObserver {
        private val observers = mutableMapOf<View, (AuctionDigitalSeen?) -> Unit>()
        override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers
    }
    Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.remove_max_bid_dialog)
        show()

        val btnClose: ImageView = findViewById(R.id.ivServiceWinningClose)
        val tvMaxBidSize: TextView = findViewById(R.id.tv_max_bid_size)
        // Uses the item's highestProxyBid and falls back to bid.maxAmount when there is no item.
        val maxBidValueStr = currencyFormatter.format(bid.item?.highestProxyBid ?: bid.maxAmount)
        tvMaxBidSize.text = maxBidValueStr

        val tvCurrent: TextView = findViewById(R.id.tvRemoveMaxBidCurrent)
        val tvName: TextView = findViewById(R.id.tv_item_text)

        val btnRemove: Button = findViewById(R.id.btn_remove)

        btnRemove.onClick {
            this@apply.dismiss()
            onRemoveClick()
        }

        btnClose.onClick {
            this@apply.dismiss()
            onNegativeClick()
        }.apply {
            // Passes the text, amount and button views to initObservers under their ObserverTarget
            // groups.
            observer.apply {
                initObservers(arrayOf<View>(tvCurrent, tvName), ObserverTarget.DEFAULT_TEXT)
                initObservers(arrayOf<View>(tvMaxBidSize), ObserverTarget.SUCCESS)
                initObservers(arrayOf<View>(btnRemove), ObserverTarget.BUY_NOW)
            }
        }
    }
}


/**
 * Tells the user a ticket is needed to bid and shows the item image. The purchase button dismisses
 * the dialog and then calls onPurchaseTicket.
 */
fun Context.showRequireTicketDialog(
    itemImageUrl: String,
    onPurchaseTicket: () -> Unit
) {
    Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.require_ticket_for_bidding_dialog)
        show()

        val ivItemAvatar = findViewById<ImageView>(R.id.iv_item_avatar)
        AppUtils.loadSmallImage(ivItemAvatar, itemImageUrl)
        val btnClose = findViewById<View>(R.id.btn_close)
        btnClose.onClick { dismiss() }

        findViewById<View>(R.id.btn_purchase_ticket).onClick {
            dismiss()
            onPurchaseTicket()
        }
    }
}

/**
 * Null or empty messages show nothing.
 */
fun Context.showShortToast(message: String?) {
    message?.let {
        if (it.isNotEmpty()) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Context.showLongToast(message: String?) {
    message?.let {
        if (it.isNotEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Does nothing when the fragment has no context, for example when it is detached.
 */
fun Fragment.showFragmentToast(message: String?) {
    context?.let {
        it.showShortToast(message)
    }
}
