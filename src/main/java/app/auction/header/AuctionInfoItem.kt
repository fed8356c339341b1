/*
 * Shows one auction's placement, start and end times and organization in a dashboard row, and
 * reports a tap on the contact link with the auction id. bindView fills the views from info, then
 * registers the value and label views with the DigitalSeenObserver logic, and onUnbindView
 * detaches them again. The observer map handed to that logic belongs to this item alone.
 */
package app.auction.header

import android.content.Context
import android.view.View
import app.base.BaseBindingModel
import app.click.clicks
import app.util.underline
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.util2.formatDate
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.TableDetailsBinding as DashboardAuctionInfoChildBinding

abstract class AuctionInfoItem : BaseBindingModel<DashboardAuctionInfoChildBinding>(), DigitalSeenObserver {

    private val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    private var clickListener: ((auctionId: Int) -> Unit)? = null
    /**
     * Lateinit: bindView and the contact tap both read it, so it must be assigned before the row
     * binds or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var info: DashboardItem.AuctionInfo

    override fun bindView(binding: DashboardAuctionInfoChildBinding) {
        with(binding) {
            tvContactNow.underline()
            tvContactNow.clicks {
                // The id is read at tap time, so it follows whatever info holds then; with no
                // listener set the tap does nothing.
                clickListener?.invoke(info.auction.id)
            }
            // Removes "placement" ignoring case, so "Placement 4" shows " 4"; a null placement
            // shows "N/A".
            tvTableNumberValue.text = info.user.currentPlacement?.replace("placement", "", true) ?: "N/A"
            tvDateStart.text = formatDate(info.auction.startTime, "h:mm a MMM dd, yyyy")
            tvDateEnd.text = formatDate(info.auction.endTime, "h:mm a MMM dd, yyyy")
            tvOrgValue.text = info.auction.organizationName
        }
        // Labels are registered as well as values, all with DEFAULT_TEXT, and context is left to
        // the interface's default value.
        initObservers(
            arrayOf(
                binding.tvTableNumberValue,
                binding.tvDateStart,
                binding.tvDateEnd,
                binding.tvOrgValue,
                binding.tvTableNumber,
                binding.tvStarts,
                binding.tvEnds,
                binding.tvOrg
            ),
            ObserverTarget.DEFAULT_TEXT
        )
    }

    override val viewFactory = AuctionInfoBinder

    override fun onUnbindView(binding: DashboardAuctionInfoChildBinding) {
        detachObservers(binding.tvTableNumberValue.context)
    }

    fun setClickListener(listener: ((auctionId: Int) -> Unit)?) {
        clickListener = listener
    }

    fun getClickListener() = clickListener


    object AuctionInfoBinder : (View) -> DashboardAuctionInfoChildBinding {
        override fun invoke(p1: View) = DashboardAuctionInfoChildBinding.bind(p1)
    }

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
