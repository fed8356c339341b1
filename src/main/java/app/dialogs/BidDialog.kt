/*
 * Shows a fixed-width bid picker built from a BidView, which is configured through setBidValue,
 * setStep and setMinBid. A confirm button passes the view's current value to the listener set with
 * setOnValueSelectedListener. Setup registers the views with a DigitalSeenObserver registry under
 * the SUCCESS and FONT targets, and dismissing the dialog detaches them again.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.click.onClick
import app.util2.AppUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.ui.BidView
import java.text.NumberFormat
import java.util.Locale

class BidDialog(context: Context) : Dialog(context) {
    private var onValueSelected: ((Double) -> Unit)?= null
    private val listeners = ListenerRegistry()
    private lateinit var bid: BidView

    init {
        setUp()
    }

    private fun setUp() {
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = View.inflate(context, R.layout.bid_dialog_layout, null)
        setContentView(root)
        bid = root.findViewById<View>(R.id.bv_max_bid) as BidView
        val confirm = root.findViewById<View>(R.id.btn_dialog_max_bid) as Button
        val dismissBtn = root.findViewById<TextView>(R.id.tvBidDialogDismiss)
        confirm.onClick(::notifyValueSelected)

        setOnDismissListener(::onDismissed)

        listeners.initObservers(arrayOf<View>(bid, confirm), ObserverTarget.SUCCESS)
        listeners.initObservers(arrayOf<View>(dismissBtn), ObserverTarget.FONT)
    }

    fun setBidValue(minBid: Int, currencyFormat: NumberFormat) {
        // The Int minimum is widened to Double, and the currency symbol is taken for the device's
        // default locale.
        bid.setCurrencyValue(currencyFormat, minBid.toDouble(), currencyFormat.currency.getSymbol(Locale.getDefault()))
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        // This runs on every attribute change, so the 300dp width is reapplied before the window
        // uses the new parameters.
        params.width = AppUtils.dpToPx(context, 300).toInt()
        super.onWindowAttributesChanged(params)
    }

    private fun notifyValueSelected(v: View) {
        // Clicks do nothing until a listener has been set.
        onValueSelected?.invoke(bid.currentValue)
    }

    private fun onDismissed(v: DialogInterface) {
        listeners.release(context)
    }

    fun setOnValueSelectedListener(listener: ((Double) -> Unit)?) {
        onValueSelected = listener
    }

    fun setStep(value: Int) {
        bid.setStep(value)
    }

    fun setMinBid(value: Int) {
        bid.setMinBid(value)
    }

    class ListenerRegistry : DigitalSeenObserver {
        private var listeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

        fun release(context: Context) {
            detachObservers(context)
        }

        /**
         * Returns the map itself rather than a copy, so whatever is stored through it stays in
         * this registry.
         */
        override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> {
            return listeners
        }
    }

    companion object BidDialogFactory {
        fun create(context: Context) = BidDialog(context)
    }
}
