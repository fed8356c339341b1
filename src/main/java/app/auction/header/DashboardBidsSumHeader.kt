/*
 * Renders the header row of one bid-status group, showing its label, its item count, a total price
 * coloured by status, and an expand/collapse icon and background. A tap passes the inverted
 * isExpanded and the group's status to onExpandChanged, but the model never changes isExpanded
 * itself, so the caller has to rebuild it with the new value for the row to change. bindView
 * registers the text views with the digital-seen observer and onUnbindView detaches them. The icon
 * drawables and the colours are loaded once for each model instance when it is constructed.
 */
package app.auction.header

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import app.auction.header.DashboardItem.BidStatus.LOSING
import app.auction.header.DashboardItem.BidStatus.PURCHASED
import app.auction.header.DashboardItem.BidStatus.TICKETS
import app.auction.header.DashboardItem.BidStatus.WINNING
import app.base.BaseBindingModel
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.click.onClickDebounced
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.BidSummaryBinding as DashboardBidsSumHeaderBinding

/**
 * Header row for one bid-status group. Its click callback is excluded from Epoxy's equality, so
 * a change to only that does not count as a model change.
 */
@EpoxyModelClass
abstract class DashboardBidsSumHeader : BaseBindingModel<DashboardBidsSumHeaderBinding>(), DigitalSeenObserver {
    override val viewFactory: (View) -> DashboardBidsSumHeaderBinding
        get() = DashboardBidsSumHeaderBinding::bind
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: DashboardItem.BidHeader
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var onExpandChanged: ((Boolean, DashboardItem.BidStatus) -> Unit)? = null
    @EpoxyAttribute var isExpanded = false
    /**
     * Keyed by view; getObservers returns it to the DigitalSeenObserver methods that bindView and
     * onUnbindView call.
     */
    private val observers = mutableMapOf<View, ((AuctionDigitalSeen) -> Unit)>()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    /**
     * The safe cast yields null if the resource is not an AnimatedVectorDrawable; the icon is then
     * cleared and nothing animates. The same instance is reused across binds, and updateExpandIcon
     * relies on that by comparing identities.
     */
    private val expandDrawable: AnimatedVectorDrawable? = ResourceUtils.getDrawable(R.drawable.close_add_rotate_vector_anim) as? AnimatedVectorDrawable
    private val collapseDrawable: AnimatedVectorDrawable? = ResourceUtils.getDrawable(R.drawable.close_add_rotate_vector_anim_ccw) as? AnimatedVectorDrawable
    private val expandedBackgroundColor = ResourceUtils.getColor(R.color.anti_flash_white)
    private val collapsedBackgroundColor = Color.WHITE

    /**
     * Swaps and starts an animation only when the view shows a different drawable instance than
     * the target state's, so rebinding in an unchanged state does not replay it.
     */
    private fun updateExpandIcon(isExpanded: Boolean, binding: DashboardBidsSumHeaderBinding) {
        if (isExpanded) {
            if (binding.expandToggle.drawable != expandDrawable) {
                binding.expandToggle.setImageDrawable(expandDrawable)
                expandDrawable?.apply {
                    invalidateSelf()
                    start()
                }
            }
        } else {
            if (binding.expandToggle.drawable != collapseDrawable) {
                binding.expandToggle.setImageDrawable(collapseDrawable)
                collapseDrawable?.apply {
                    invalidateSelf()
                    start()
                }
            }
        }
        // Runs on every call, even when no drawable swap happened, so the selected state always
        // follows isExpanded.
        binding.root.isSelected = isExpanded
    }

    override fun bindView(binding: DashboardBidsSumHeaderBinding) {
        // isExpanded is read when the tap happens, so with isExpanded false the callback gets
        // (true, item.status).
        binding.root.onClickDebounced {
            onExpandChanged?.invoke(!isExpanded, item.status)
        }
        // On a view with no icon yet, expandDrawable is set first, so an expanded bind finds it
        // already in place and does not animate. A collapsed bind swaps in collapseDrawable and plays it.
        if (binding.expandToggle.drawable == null) binding.expandToggle.setImageDrawable(expandDrawable)
        binding.bidTypeText.text = when(item.status) {
            WINNING -> ResourceUtils.getString2(R.string.dashboard_winning)
            LOSING -> ResourceUtils.getString2(R.string.dashboard_losing)
            PURCHASED -> ResourceUtils.getString2(R.string.dashboard_purchased)
            TICKETS -> ResourceUtils.getString2(R.string.buy_view_tickets)
            else -> ""
        }
        // item.count is formatted into the dashboard_items string resource.
        binding.bidsCountText.text = ResourceUtils.getFormattedString(R.string.dashboard_items, item.count)
        binding.totalPriceText.text = item.totalPrice
        // The colour comes from a theme attribute resolved against the price view's own context.
        binding.totalPriceText.setTextColor(getTypeColor(item.status, binding.totalPriceText.context))

        // The price observers use the target that the status maps to, while the label and the
        // count share DEFAULT_TEXT.
        initObservers(arrayOf(binding.totalPriceText), item.status.mapState())
        initObservers(arrayOf(binding.bidTypeText, binding.bidsCountText), ObserverTarget.DEFAULT_TEXT)
        updateExpandIcon(isExpanded, binding)
        // Expanded rows get the anti-flash white resource colour and collapsed rows plain white.
        binding.root.setBackgroundColor(if(isExpanded) expandedBackgroundColor else collapsedBackgroundColor)
    }

    /**
     * Resolves the status's theme attribute to a resource id and then to a colour; TICKETS uses
     * colorPrimary. The when has no else, so any new status value needs a branch here.
     */
    private fun getTypeColor(type: DashboardItem.BidStatus, ctx: Context): Int {
        return when(type) {
            WINNING -> {
                val res = ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.colorWinning)
                ResourceUtils.getColor(res)
            }
            LOSING -> {
                val res = ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.colorLosing)
                ResourceUtils.getColor(res)
            }
            PURCHASED -> {
                val res = ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.colorPurchase)
                ResourceUtils.getColor(res)
            }
            TICKETS -> {
                val res = ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.colorPrimary)
                ResourceUtils.getColor(res)
            }
        }
    }

    override fun onUnbindView(binding: DashboardBidsSumHeaderBinding) {
        // The price view's context is used to detach every observer registered in bindView.
        detachObservers(binding.totalPriceText.context)
    }
}
