/*
 * Shows a single message text from a PuzzleThankMessageItem as an Epoxy model over a
 * SingleTextBinding. bindView sets the text view from item.message and registers it with the
 * DEFAULT_TEXT observer target. onUnbindView detaches observers using the root view's context.
 * buildView inflates the model's layout from the parent's context without attaching it, leaving
 * the RecyclerView to add it.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.binding.SingleTextBinding
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen

@EpoxyModelClass
abstract class ThankMessageModel : BaseBindingModel<SingleTextBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    lateinit var item: ListItem.PuzzleThankMessageItem

    /**
     * Private to the model; DigitalSeenObserver reaches it only as a read-only Map through
     * getObservers.
     */
    private val clickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = clickHandlers

    override val viewFactory: (view: View) -> SingleTextBinding = { view -> SingleTextBinding.bind(view) }

    override fun bindView(binding: SingleTextBinding) {

        binding.textView.text = item.message

        initObservers(arrayOf<View>(binding.textView), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
    }

    override fun onUnbindView(binding: SingleTextBinding) {
        detachObservers(binding.root.context)
    }

    fun Context.inflaterFrom(): LayoutInflater = LayoutInflater.from(this)

    override fun buildView(parent: ViewGroup): View {

        return parent.context.inflaterFrom().inflate(layout, parent, false)
    }
}
