/*
 * Renders one bid row as an Epoxy binding model with a swipe-reveal layout. bindView fills the
 * cover image, title, price and max-bid text from the BidChild item, colours the price by status
 * and sets up to three swipe action labels. Taps on the front view go through BidClickHandler to
 * the click listener. Taps on an action label close the row and, after a delay, reach the swipe
 * listener with the action captured for that slot. Rows for the "Custom Donation" item hide the
 * cover and arrow and ignore front taps, and unbinding detaches the observers and closes the row.
 */
package app.auction.header

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.auction.header.DashboardItem.BidStatus as BidStatus2
import app.base.BaseBindingModel
import app.click.bindClickAction
import app.click.bindClickListener
import app.util.FeatureFlags
import app.util.ResourceUtils
import app.util.loadImage
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyAttribute
import com.rendarel.android.R
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import app.binding.DashboardBidItemBinding

@SuppressLint("NonConstantResourceId")
abstract class BidItemModel : BaseBindingModel<DashboardBidItemBinding>(), DigitalSeenObserver {

    /**
     * Must be assigned before bindView runs, because reading a lateinit property before assignment
     * throws; all row data comes from it.
     */
    @EpoxyAttribute
    lateinit var item: DashboardItem.BidChild

    /**
     * Read by dispatchSwipe when the delayed dispatch fires, not at bind time, so the listener set
     * at that moment is the one invoked; null means action taps do nothing.
     */
    private var swipeListener: ((Bid, DashboardItem.BidAction) -> Unit)? = null
    /**
     * Private and reached only through getOnClick and setOnClick; BidClickHandler looks it up on
     * each tap, so replacing it after binding still takes effect.
     */
    private var clickListener: ((Bid) -> Unit)? = null

    fun getOnClick(): ((Bid) -> Unit)? {
        return this.clickListener
    }

    fun setOnClick(l: ((Bid) -> Unit)?) {
        this.clickListener = l
    }

    fun getOnSwipe(): ((Bid, DashboardItem.BidAction) -> Unit)? {
        return this.swipeListener
    }

    fun setOnSwipe(l: ((Bid, DashboardItem.BidAction) -> Unit)?) {
        this.swipeListener = l
    }

    override fun bindView(binding: DashboardBidItemBinding) {

        // Destructuring assigns by position through BidChild's component functions, so these six
        // names must follow the order of BidChild's properties or values are silently swapped.
        val (itemType, bid, priceFormatter, leftAction, middleAction, rightAction) = this.item

        // The handler holds this model rather than the listener, so the click listener is looked
        // up when the tap happens.
        binding.frontSwipeView.bindClickAction(BidClickHandler(bid, this))

        // One listener serves all three action labels; dispatchSwipe tells them apart by the
        // tapped view's id.
        val onClickListener =
            View.OnClickListener {
                onSwipeClick(binding, this, bid, leftAction, middleAction, rightAction, it)
            }
        binding.swipeLeftTitleText.bindClickListener(onClickListener)
        binding.swipeMiddleTitleText.bindClickListener(onClickListener)
        binding.swipeRightTitleText.bindClickListener(onClickListener)

        val type = itemType
        val item = bid.item
        // The "Custom Donation" item gets a transparent colour drawable instead of a loaded cover,
        // so no image from an earlier bind stays on a reused view.
        if (item?.name != "Custom Donation") binding.itemCoverImage.loadImage(item?.imageUrl)
        else binding.itemCoverImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                R.color.full_transparent
            )
        )
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE, and the check skips the
        // assignment when the arrow is already hidden.
        if (item?.name == "Custom Donation") {
            if (binding.bidArrowIcon.visibility != View.INVISIBLE) binding.bidArrowIcon.visibility =
                View.INVISIBLE
        } else {
            binding.bidArrowIcon.visibility = View.VISIBLE
        }
        with(binding) {
            bidTitleText.text = item?.name
            bidPriceText.text = priceFormatter.format(getDisplayAmount(bid))

            val context = bidPriceText.context
            // With the custom theme flag off, the price colour comes from a theme attribute per
            // status, e.g. LOSING resolves R.attr.colorLosing in the row's context; with the flag
            // on, this method sets no price colour.
            if (!FeatureFlags.isCustomThemeEnabled()) {
                bidPriceText.setTextColor(
                    when (type) {
                        BidStatus2.WINNING -> ResourceUtils.getColor(
                            ResourceUtils.resolveThemeAttributeResourceId(
                                context,
                                R.attr.colorWinning
                            )
                        )

                        BidStatus2.LOSING -> ResourceUtils.getColor(
                            ResourceUtils.resolveThemeAttributeResourceId(
                                context,
                                R.attr.colorLosing
                            )
                        )

                        BidStatus2.PURCHASED -> ResourceUtils.getColor(
                            ResourceUtils.resolveThemeAttributeResourceId(
                                context,
                                R.attr.colorPurchase
                            )
                        )

                        BidStatus2.TICKETS -> ResourceUtils.getColor(
                            ResourceUtils.resolveThemeAttributeResourceId(
                                context,
                                androidx.appcompat.R.attr.colorPrimary
                            )
                        )
                    }
                )
            }
            // The price text uses the target mapped from the row status, while the title and
            // max-bid text use DEFAULT_TEXT. The context argument is left out, which relies on a
            // default declared on the overridden function.
            initObservers(arrayOf(binding.bidPriceText),
                type.mapState()
            )
            initObservers(arrayOf(bidTitleText, binding.maxBidText),
                ObserverTarget.DEFAULT_TEXT
            )

            // The qualified this is needed because the local val item declared above shadows the
            // model's item property inside this block.
            maxBidText.text = this@BidItemModel.item.numberFormat.format(bid.maxAmount)
            // The max-bid amount is shown only when one of the three slots is DELETE_MAX_BID;
            // otherwise INVISIBLE keeps its space, so the row layout does not shift.
            if (containsAction(
                    arrayOf(
                        leftAction,
                        middleAction,
                        rightAction
                    ), DashboardItem.BidAction.DELETE_MAX_BID
                )
            ) maxBidText.visibility = View.VISIBLE
            else maxBidText.visibility = View.INVISIBLE

            // Only the right label gets the error colour, and only when the custom theme flag is
            // on.
            if (FeatureFlags.isCustomThemeEnabled()) {
                swipeRightTitleText.setTextColor(
                    ResourceUtils.getColor(
                        R.color.status_error
                    )
                )
            }

            this@BidItemModel.bindActions(
                leftAction,
                middleAction,
                rightAction,
                binding
            )

        }
    }

    /**
     * Implements (View) -> Unit so it can be passed to bindClickAction; invoke just forwards to
     * onClick.
     */
    class BidClickHandler(private val bid: Bid, private val model: BidItemModel) : (View) -> Unit {
        override fun invoke(v: View) {
            this.onClick(v)
        }

        fun onClick(it: View) {
            val name = bid.item?.name
            // Taps on the "Custom Donation" row never reach the click listener.
            if (name != "Custom Donation") {
                model.getOnClick()?.invoke(bid)
            }
        }

    }

    /**
     * Every bind sets each slot explicitly, either shown by its bind function or hidden with GONE
     * for NOP, so a recycled row carries no state from the previous bid.
     */
    fun bindActions(
        leftAction: DashboardItem.BidAction,
        middleAction: DashboardItem.BidAction,
        rightAction: DashboardItem.BidAction,
        binding: DashboardBidItemBinding
    ) {
        if (leftAction != DashboardItem.BidAction.NOP) bindLeftAction(
            leftAction,
            binding
        ) else binding.swipeLeftTitleText.visibility =
            View.GONE
        if (middleAction != DashboardItem.BidAction.NOP) bindMiddleAction(
            middleAction,
            binding
        ) else binding.swipeMiddleTitleText.visibility =
            View.GONE
        if (rightAction != DashboardItem.BidAction.NOP) bindRightAction(
            rightAction,
            binding
        ) else binding.swipeRightTitleText.visibility =
            View.GONE

    }

    /**
     * Sets the label's text, background and observer style from the three lookup functions. For
     * example, NEW_MAX_BID gives the new_max_bid_swipe string, new_max_bid_swipe_background and
     * MAX_BID. bindMiddleAction and bindRightAction do the same for their own labels.
     */
    fun bindLeftAction(leftAction: DashboardItem.BidAction, binding: DashboardBidItemBinding) {
        binding.swipeLeftTitleText.visibility = View.VISIBLE
        val leftActionString = getActionLabel(leftAction)
        val leftActionBackground =
            getActionBackground(leftAction)
        val leftActionStyle = getActionStyle(leftAction)
        binding.swipeLeftTitleText.text = leftActionString
        binding.swipeLeftTitleText.setBackgroundResource(leftActionBackground)
        initObservers(arrayOf(binding.swipeLeftTitleText),
            leftActionStyle
        )
    }

    fun bindMiddleAction(middleAction: DashboardItem.BidAction, binding: DashboardBidItemBinding) {
        binding.swipeMiddleTitleText.visibility = View.VISIBLE
        val middleActionString = getActionLabel(middleAction)
        val middleActionBackground =
            getActionBackground(middleAction)
        val middleActionStyle = getActionStyle(middleAction)
        binding.swipeMiddleTitleText.text = middleActionString
        binding.swipeMiddleTitleText.setBackgroundResource(middleActionBackground)
        initObservers(arrayOf(binding.swipeMiddleTitleText),
            middleActionStyle
        )
    }

    fun bindRightAction(rightAction: DashboardItem.BidAction, binding: DashboardBidItemBinding) {
        binding.swipeRightTitleText.visibility = View.VISIBLE
        val rightActionString = getActionLabel(rightAction)
        val rightActionBackground =
            getActionBackground(rightAction)
        val rightActionStyle = getActionStyle(rightAction)
        binding.swipeRightTitleText.text = rightActionString
        binding.swipeRightTitleText.setBackgroundResource(rightActionBackground)
        initObservers(arrayOf(binding.swipeRightTitleText),
            rightActionStyle
        )
    }

    /**
     * Returns 0 for NOP and DELETE, which setBackgroundResource treats as removing the background.
     */
    fun getActionBackground(action: DashboardItem.BidAction): Int {
        return when (action) {
            DashboardItem.BidAction.NOP, DashboardItem.BidAction.DELETE -> 0
            DashboardItem.BidAction.NEW_MAX_BID -> R.drawable.new_max_bid_swipe_background
            DashboardItem.BidAction.BUY_MORE,
            DashboardItem.BidAction.BID,
            -> R.drawable.bid_swipe_background

            DashboardItem.BidAction.DELETE_MAX_BID -> R.drawable.delete_bid_swipe_background
        }
    }

    /**
     * Both delete actions share the LOSING style, and NOP maps to a real target, DEFAULT, rather
     * than an empty value.
     */
    fun getActionStyle(action: DashboardItem.BidAction): ObserverTarget {
        return when (action) {
            DashboardItem.BidAction.NOP -> ObserverTarget.DEFAULT
            DashboardItem.BidAction.NEW_MAX_BID -> ObserverTarget.MAX_BID
            DashboardItem.BidAction.BID -> ObserverTarget.SUCCESS

            DashboardItem.BidAction.BUY_MORE -> ObserverTarget.BUY_NOW
            DashboardItem.BidAction.DELETE_MAX_BID, DashboardItem.BidAction.DELETE -> ObserverTarget.LOSING
        }
    }

    /**
     * NOP and DELETE give an empty label; bindActions still shows a DELETE slot, only with no text
     * and no background.
     */
    fun getActionLabel(action: DashboardItem.BidAction): String {
        return when (action) {
            DashboardItem.BidAction.NOP, DashboardItem.BidAction.DELETE -> ""
            DashboardItem.BidAction.NEW_MAX_BID -> ResourceUtils.getString2(R.string.new_max_bid_swipe)
            DashboardItem.BidAction.BUY_MORE -> ResourceUtils.getString2(R.string.buy_more_swipe)
            DashboardItem.BidAction.DELETE_MAX_BID -> ResourceUtils.getString2(R.string.delete_max_bid_swipe)
            DashboardItem.BidAction.BID -> ResourceUtils.getString2(R.string.bid_swipe)
        }
    }

    /**
     * Detaches observers using the price view's context, then closes the swipe layout so a reused
     * view starts with its actions hidden.
     */
    override fun onUnbindView(binding: DashboardBidItemBinding) {
        attachContext(
            binding.bidPriceText.context
        )
        binding.swipeRevealLayout.close(false)
    }

    /**
     * Linear scan that returns at the first match; an empty array gives false.
     */
    fun containsAction(
        objects: Array<DashboardItem.BidAction>,
        action: DashboardItem.BidAction,
    ): Boolean {
        objects.forEach {
            if (it == action) {
                return true
            }
        }
        return false
    }

    /**
     * Purchases show the total cost, e.g. amount 12.5 with quantity 4 gives 50.0, and any other
     * status shows the single amount. The check uses the bid's own status, not the row's itemType.
     */
    fun getDisplayAmount(bid: Bid): Double {
        return if (bid.status == BidStatus.PURCHASE) {
            bid.amount * bid.quantity
        } else {
            bid.amount
        }
    }

    /**
     * Only forwards to detachObservers with the given context; onUnbindView calls it on every
     * unbind.
     */
    open fun attachContext(context: Context) {
        super.detachObservers(context)
    }

    /**
     * Handed out by getObservers; nothing in this class adds entries to it.
     */
    private val viewClickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> =
        mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = viewClickHandlers

    /**
     * Delegates to the inherited implementation unchanged.
     */
    override fun initObservers(views: Array<View>, target: ObserverTarget, context: Context?) {
        super.initObservers(views, target, context)
    }

    /**
     * Returns the shared BidItemBinder object, so no new function is created on each access.
     */
    override val viewFactory: (View) -> DashboardBidItemBinding
        get() = BidItemBinder

    object BidItemBinder : (View) -> DashboardBidItemBinding {
        override fun invoke(view: View): DashboardBidItemBinding {
            return DashboardBidItemBinding.bind(view)
        }
    }

    companion object {
        private fun onSwipeClick(
            binding: DashboardBidItemBinding,
            model: BidItemModel,
            bid: Bid,
            leftAction: DashboardItem.BidAction,
            middleAction: DashboardItem.BidAction,
            rightAction: DashboardItem.BidAction,
            view: View,
        ) {
            // Closes the row first, then dispatches 400 ms later through the view's handler. The
            // listener receives the bid and the actions captured at bind time.
            binding.swipeRevealLayout.close(true)
            view.postDelayed({
                dispatchSwipe(view, binding, model, bid, leftAction, middleAction, rightAction)
            }, 400)
        }

        /**
         * Matches the tapped view's id against the three labels and passes the action captured for
         * that slot; any other id does nothing. The companion can read the private swipeListener
         * because it is declared inside the class.
         */
        private fun dispatchSwipe(
            it: View,
            binding: DashboardBidItemBinding,
            model: BidItemModel,
            bid: Bid,
            leftAction: DashboardItem.BidAction,
            middleAction: DashboardItem.BidAction,
            rightAction: DashboardItem.BidAction,
        ) {
            when (it.id) {
                binding.swipeLeftTitleText.id -> {
                    model.swipeListener?.invoke(bid, leftAction)
                }

                binding.swipeMiddleTitleText.id -> {
                    model.swipeListener?.invoke(bid, middleAction)
                }

                binding.swipeRightTitleText.id -> {
                    model.swipeListener?.invoke(bid, rightAction)
                }
            }
        }

    }

}
