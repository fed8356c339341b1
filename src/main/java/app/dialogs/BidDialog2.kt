/*
 * A fixed-width dialog for entering a maximum bid through a BidView, reporting the chosen amount
 * when its button is clicked. The construction-time setup inflates the layout, wires the button to
 * the listener and gives the views to a tracker. Callers then set the value, limits and step
 * through methods that forward to the BidView. Dismissing the dialog detaches the tracker's
 * observers.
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
import app.util2.AppUtils
import app.util2.DigitalSeenObserver
import app.click.ClickBinder
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.ui.BidView
import java.text.NumberFormat
import java.util.Locale

class BidDialog2(context: Context) : Dialog(context) {
    private lateinit var maxBid: BidView
    /**
     * Called with the BidView's current value at click time; while it is null, a click reports
     * nothing.
     */
    var listener: ((Double) -> Unit)? = null
    private val tracker = BidDialogTracker()

    init {
        // Runs during construction, so maxBid is always assigned before any public setter can be
        // called.
        init()
    }

    private fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = View.inflate(context, R.layout.max_bid_dialog_layout, null)
        setContentView(contentView)

        maxBid = contentView.findViewById(R.id.bv_max_bid)

        val dialogHint: TextView = contentView.findViewById(R.id.tvMaxBidDialogHint)
        val dialogDismiss: TextView = contentView.findViewById(R.id.tvMaxBidDialogDismiss)

        val dialogBtn: Button = contentView.findViewById(R.id.btn_dialog_max_bid)
        ClickBinder.bindClickListener(dialogBtn) { view ->
            listener?.invoke(maxBid.currentValue)
        }

        setOnDismissListener(this::onDismiss)

        // Views are given to the tracker in two groups: the input and button with SUCCESS, and the
        // hint and dismiss texts with FONT.
        tracker.initObservers(arrayOf<View>(maxBid, dialogBtn), DigitalSeenObserver.ObserverTarget.SUCCESS)
        tracker.initObservers(arrayOf<View>(dialogHint, dialogDismiss), DigitalSeenObserver.ObserverTarget.FONT)
    }

    fun setValue(value: Double, currencyFormatter: NumberFormat) {
        // The formatter must carry a currency or the !! throws; the symbol is taken for the
        // device's default locale, not the formatter's.
        maxBid.setCurrencyValue(currencyFormatter, value, currencyFormatter.currency!!.getSymbol(Locale.getDefault()))
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        // Each window attribute change is overridden to 300 dp wide before it reaches super, so
        // the width stays fixed however the window is updated.
        params.width = AppUtils.dpToPx(context, 300).toInt()
        super.onWindowAttributesChanged(params)
    }

    private fun onDismiss(di: DialogInterface) {
        tracker.dismiss(context)
    }

    fun setMaxBid(buyNowPrice: Int) {
        maxBid.setMaxBid(buyNowPrice)
    }

    fun setMinBid(minValue: Int) {
        maxBid.setMinBid(minValue)
    }

    fun setStep(step: Int) {
        maxBid.setStep(step)
    }

    private class BidDialogTracker : DigitalSeenObserver {
        private var views: Map<View, ((AuctionDigitalSeen) -> Unit)> = mutableMapOf()

        fun dismiss(context: Context?) {
            detachObservers(context)
        }

        override fun getObservers() = views
    }

    companion object {
        fun create(context: Context) = BidDialog2(context)
    }


}
