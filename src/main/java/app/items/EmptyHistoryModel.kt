/*
 * Binds item.text into a single-text layout and registers that text view with the observer under
 * DEFAULT_TEXT. getObservers returns the model's own clickListeners map.
 */
package app.items

import android.view.View
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.SingleTextBinding3 as LotTabEmptyHistoryBinding

abstract class EmptyHistoryModel : BaseBindingModel<LotTabEmptyHistoryBinding>(), DigitalSeenObserver {

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    /**
     * Must be assigned before bindView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var item: ListItem.LotHistoryEmptyItem

    override fun bindView(binding: LotTabEmptyHistoryBinding) {
        binding.textView.text = item.text
        initObservers(arrayOf<View>(
                binding.textView
        ), ObserverTarget.DEFAULT_TEXT)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    object EmptyHistoryBinder : Function1<View, LotTabEmptyHistoryBinding> {

        override fun invoke(view: View): LotTabEmptyHistoryBinding {
            return LotTabEmptyHistoryBinding.bind(view)
        }
    }

    /**
     * Each read of this getter builds a new lambda that delegates to EmptyHistoryBinder, which
     * calls the binding class's bind on the inflated view.
     */
    override val viewFactory: (View) -> LotTabEmptyHistoryBinding get() = { EmptyHistoryBinder(it) }
}
