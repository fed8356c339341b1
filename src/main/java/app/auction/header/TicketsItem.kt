/*
 * Shows a ticket count in a dashboard row and reports a tap anywhere on the row. The count and
 * click listener are set on the item before binding. bindView then formats the count, wires the
 * tap and registers the label and count views with the DigitalSeenObserver logic, which
 * onUnbindView detaches. buildView inflates the row through an inflater cached on first use.
 */
package app.auction.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.click.clicks
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.R
import app.binding.TicketsDashboardBinding as DashboardTicketsItemLayoutBinding

abstract class TicketsItem : BaseBindingModel<DashboardTicketsItemLayoutBinding>(), DigitalSeenObserver {

    private val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    private var clickListener: (() -> Unit)? = null
    /**
     * Stays 0 until setTicketCount is called; bindView reads it, so a later change shows only
     * after the next bind.
     */
    private var ticketCount = 0

    private var inflater: LayoutInflater? = null

    // Creates the inflater once and reuses it for later views
    fun getInflater(ctx: Context): LayoutInflater {
        return inflater ?: LayoutInflater.from(ctx).also {
            inflater = it
        }
    }


    override fun bindView(binding: DashboardTicketsItemLayoutBinding) {
        binding.root.clicks {
            clickListener?.invoke()
        }
        // For example, a count of 3 is passed into the tickets_count format string as its
        // argument.
        binding.tvTicketsCount.text = ResourceUtils.getFormattedString(R.string.tickets_count, ticketCount)
        // The label and the count are registered in two calls because they use different targets,
        // DEFAULT and DEFAULT_TEXT.
        initObservers(
            arrayOf(
                binding.tvTicketsDashboardLabel
            ),
            ObserverTarget.DEFAULT
        )
        initObservers(
            arrayOf(
                binding.tvTicketsCount
            ),
            ObserverTarget.DEFAULT_TEXT
        )
    }

    override fun onUnbindView(binding: DashboardTicketsItemLayoutBinding) {
        detachObservers(binding.tvTicketsCount.context)
    }

    override val viewFactory = TicketsItemBinder

    object TicketsItemBinder : (View) -> DashboardTicketsItemLayoutBinding {
        override fun invoke(p1: View) = DashboardTicketsItemLayoutBinding.bind(p1)
    }

    override fun buildView(parent: ViewGroup): View {
        // attachToRoot is false: parent only supplies the layout params, and the caller adds the
        // view.
        return getInflater(parent.context).inflate(layout, parent, false)
    }

    fun setClickListener(listener: (() -> Unit)) {
        clickListener = listener
    }

    fun setTicketCount(count: Int) {
        ticketCount = count
    }

    fun getTicketCount() = ticketCount

    fun getClickListener() = clickListener

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    override fun initObservers(
        views: Array<View>,
        target: ObserverTarget,
        context: Context?
    ) {
        super<DigitalSeenObserver>.initObservers(views, target, context)
    }

    override fun detachObservers(context: Context?) {
        super<DigitalSeenObserver>.detachObservers(context)
    }
}
