/*
 * Binds a lot tab's text into one TextView and, while the row is bound, registers that view with
 * DigitalSeenObserver for the default-text target. On unbind it detaches the observers using the
 * row's context.
 */
package app.items

import android.view.View
import app.base.BaseBindingModel
import app.binding.SingleTextBinding2
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen

/**
 * The text of the selected lot tab (details or fine print), one TextView row.
 */
abstract class LotTabTextModel : BaseBindingModel<SingleTextBinding2>(), DigitalSeenObserver {

    /**
     * Returned by getObservers, so each model instance has its own map of views to callbacks.
     */
    private val observers = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    /**
     * Must be set before bindView runs, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var item: ListItem.LotTabDataItem

    override val viewFactory: (View) -> SingleTextBinding2 = SingleTextBinding2::bind

    override fun bindView(binding: SingleTextBinding2) {
        binding.textView.text = item.text
        initObservers(arrayOf<View>(binding.textView), ObserverTarget.DEFAULT_TEXT)
    }

    override fun onUnbindView(binding: SingleTextBinding2) {
        detachObservers(binding.root.context)
    }
}
