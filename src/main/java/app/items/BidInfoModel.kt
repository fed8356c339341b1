/*
 * Renders a lot's bid count, bid increment and item code as an Epoxy model over a LotInfoBinding.
 * bindView writes the values, then registers the three label views with the DEFAULT_TEXT target
 * and the three value views with DEFAULT. onUnbindView detaches them. buildView inflates the
 * model's layout itself from the parent's context.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.binding.LotInfoBinding
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen

@EpoxyModelClass
abstract class BidInfoModel : BaseBindingModel<LotInfoBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    lateinit var item: ListItem.BidInfoItem

    private val clickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = clickHandlers

    override val viewFactory: (view: View) -> LotInfoBinding = { view -> LotInfoBinding.bind(view) }

    override fun bindView(binding: LotInfoBinding): Unit = binding.run {


        // A bidsCount of -1 is shown as "-". Any other value is shown as its number, e.g. 3
        // becomes "3".
        bidsCount.text = if (item.bidsCount == -1) "-" else "${item.bidsCount}"

        lotBidIncrement.text = item.bidIncrement
        lotNumber.text = item.itemCode

        // Labels and values are registered in separate calls because they use different observer
        // targets.
        initObservers(arrayOf<View>(bidsCountLabel, lotBidIncrementLabel, lotNumberLabel), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)

        initObservers(arrayOf<View>(bidsCount, lotBidIncrement, lotNumber), DigitalSeenObserver.ObserverTarget.DEFAULT)
    }

    override fun onUnbindView(binding: LotInfoBinding) {
        detachObservers(binding.root.context)
    }

    fun Context.inflaterFrom(): LayoutInflater = LayoutInflater.from(this)

    /**
     * Passing false for attachToRoot returns the view unattached, leaving the RecyclerView to add
     * it to the parent.
     */
    override fun buildView(parent: ViewGroup): View {
        return parent.context.inflaterFrom().inflate(layout, parent, false)
    }
}
