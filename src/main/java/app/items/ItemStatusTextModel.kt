/*
 * Shows one status string from item.statusText in the status layout and registers that text view
 * with the observer under DEFAULT, detaching it on unbind. The model inflates its own view from
 * defaultLayout, using a LayoutInflater obtained from the parent's context.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotStatusBinding as LotItemStatusBinding

abstract class ItemStatusTextModel : BaseBindingModel<LotItemStatusBinding>(), DigitalSeenObserver {

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    internal lateinit var item: ListItem.StatusItem

    /**
     * The text is overwritten on every bind, so a reused view shows only the current item's
     * status.
     */
    override fun bindView(binding: LotItemStatusBinding) {
        with(binding) {

            binding.lotStatusText.run l1@{

                this.text = item.statusText

                initObservers(arrayOf<View>(
                        this
                ), ObserverTarget.DEFAULT)
            }
        }
    }

    /**
     * Looks up the context's inflater on every call and caches nothing.
     */
    fun createInflater(ctx: Context) = LayoutInflater.from(ctx)

    override fun onUnbindView(binding: LotItemStatusBinding) {

        detachObservers(binding.root.context)
    }

    override fun buildView(parent: ViewGroup): View {
        // attachToRoot is false, so the parent supplies the layout params but adding the view to
        // the parent is left to the caller.
        return createInflater(parent.context).inflate(defaultLayout, parent, false)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    internal object ItemStatusTextBinder : Function1<View, LotItemStatusBinding> {
        override fun invoke(view: View): LotItemStatusBinding {
            return LotItemStatusBinding.bind(view)
        }
    }

    override val viewFactory: (View) -> LotItemStatusBinding get() = { ItemStatusTextBinder(it) }

}
