/*
 * Shows the dashboard's bid total label and registers the total view and its caption with the
 * digital-seen observer under the DEFAULT target, detaching them on unbind. label is DoNotHash, so
 * Epoxy's diffing does not see a change to the label alone. The model inflates its own view
 * through a LayoutInflater cached the first time one is needed.
 */
package app.auction.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.DashboardBidsBinding as DashboardBidsTotalBinding

@EpoxyModelClass
abstract class DashboardBidsTotal : BaseBindingModel<DashboardBidsTotalBinding>(), DigitalSeenObserver {
    override val viewFactory: (View) -> DashboardBidsTotalBinding
        get() = DashboardBidsTotalBinding::bind
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var label: String? = null
    private var layoutInflater: LayoutInflater? = null
    private val observers = mutableMapOf<View, ((AuctionDigitalSeen) -> Unit)>()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    /**
     * The inflater is taken from the first context passed in and reused after that, even if a
     * later parent has a different context.
     */
    private fun getLayoutInflater(ctx: Context): LayoutInflater {
        return layoutInflater ?: LayoutInflater.from(ctx).also {
            layoutInflater = it
        }
    }

    override fun buildView(parent: ViewGroup): View {
        // attachToRoot is false, so the parent supplies only layout params and Epoxy adds the view
        // itself.
        return getLayoutInflater(parent.context).inflate(getLayout(), parent, false)
    }

    override fun bindView(binding: DashboardBidsTotalBinding) {
        binding.tvDashboardBidsTotal.text = label
        initObservers(arrayOf(binding.tvDashboardBidsTotal, binding.tvDashboardBidsTotalCaption), ObserverTarget.DEFAULT)
    }
    override fun onUnbindView(binding: DashboardBidsTotalBinding) {
        detachObservers(binding.tvDashboardBidsTotal.context)
    }
}
