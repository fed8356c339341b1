/*
 * A dialog where a PurchaseView sets an item count and a price, and a button reports the total to
 * the listener. Construction inflates the layout, binds the button and gives the view and button
 * to a tracker under the SUCCESS target. Dismissing the dialog detaches the tracker's observers.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.Button
import app.util2.DigitalSeenObserver
import app.click.ClickBinder
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.ui.PurchaseView
import java.text.NumberFormat

class PurchaseDialog(context: Context) : Dialog(context) {
    private lateinit var purchaseView: PurchaseView
    /**
     * Receives purchaseView.totalPrice and itemsCount as read at click time; while it is null, a
     * click reports nothing.
     */
    var listener: ((value: Double, itemsCount:Int) -> Unit)? = null
    private val tracker = PurchaseDialogTracker()

    init {
        // Runs during construction, so purchaseView is always assigned before any public setter
        // can be called.
        init()
    }

    private fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = View.inflate(context, R.layout.buy_more_dialog_layout, null)
        setContentView(contentView)

        purchaseView = contentView.findViewById(R.id.purchase_view)

        val dialogBtn: Button = contentView.findViewById(R.id.btn_dialog_bid)
        ClickBinder.bindClickAction(dialogBtn) {
            listener?.invoke(purchaseView.totalPrice, purchaseView.itemsCount)
        }

        setOnDismissListener(this::onDismiss)

        tracker.initObservers(arrayOf<View>(purchaseView, dialogBtn), DigitalSeenObserver.ObserverTarget.SUCCESS)
    }

    private fun onDismiss(di: DialogInterface) {
        tracker.dismiss(context)
    }

    fun setMaxCount(maxCount: Int) {
        purchaseView.setMaxCount(maxCount)
    }

    /**
     * The price is passed as an Int together with the formatter, and formatting is left to
     * PurchaseView.
     */
    fun setPrice(price: Int, currencyFormatter: NumberFormat) {
        purchaseView.setPriceWithFormat(price, currencyFormatter)
    }

    private class PurchaseDialogTracker : DigitalSeenObserver {
        private var views: Map<View, ((AuctionDigitalSeen) -> Unit)> = mutableMapOf()

        fun dismiss(context: Context?) {
            detachObservers(context)
        }

        override fun getObservers() = views
    }

    companion object {
        fun create(context: Context) = PurchaseDialog(context)
    }
}
