/*
 * Binds one auction row in an Epoxy list. bindView fills in the title, a colored start or end time
 * line, a status-tinted icon and a thumbnail, and it wires the tap and remove callbacks. The row
 * sits inside a swipe-reveal layout, and the shared ViewBinderHelper keeps its open or closed
 * state under this model's id. accentColor is state shared between methods: bindView sets it from
 * the theme before buildStatusText reads it for the span color.
 */
package app.auctions.items

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.binding.AuctionItemBinding2 as AuctionItemBinding
import app.graphics.tint
import app.util2.formatDate
import app.util.ImageSize
import app.util.ResourceUtils
import app.util.loadImage
import app.click.onClick
import com.airbnb.epoxy.EpoxyAttribute
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import java.util.Locale

abstract class AuctionItem2 : BaseBindingModel<AuctionItemBinding>() {
    /**
     * Maps each status to its own theme color attribute, resolved against the given context's
     * theme. Any status not listed falls to the "other" attribute.
     */
    fun resolveStatusColor(auction: Auction, ctx: Context) =
            when (auction.status) {
                AuctionStatus.OPEN -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusOpen))
                AuctionStatus.CLOSED -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusClosed))
                AuctionStatus.PREVIEW -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusPreview))
                AuctionStatus.EXTENDED -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusExtended))
                AuctionStatus.PRESALE -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusPreSale))
                AuctionStatus.PAUSED -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusPaused))
                else -> ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusOther))
            }

    @EpoxyAttribute lateinit var auction: Auction

    @EpoxyAttribute var onItemClick: ((Auction) -> Unit)? = null

    @EpoxyAttribute var onActionClick: ((Auction) -> Unit)? = null

    @EpoxyAttribute var isSwipeable = false

    @EpoxyAttribute var swipeLayout: ViewBinderHelper? = null

    var accentColor: Int = 0

    private val testColor = ResourceUtils.getColor(R.color.cranberry)

    /**
     * Read once when the model is created, not on each bind. The label is upper-cased with the
     * root locale, so it does not change with the device language.
     */
    private val testLabel = ResourceUtils.getString2(R.string.is_test_auction).uppercase(Locale.ROOT)

    // Upcoming auctions show their start time, all others their end time
    val Auction.itemTime get() =
    if (status == AuctionStatus.PRESALE
            || status == AuctionStatus.PREVIEW) startTime else endTime

    /**
     * The text is "<prefix> <date>", plus " <label>" for test auctions. The first span covers the
     * prefix, the space and the date, which is exactly middle. The second span runs from there to
     * the end, so it also colors the space before the label, and it is empty for non-test
     * auctions. Example: "Ends at" (7 characters) with a 19-character date puts the accent color
     * over 0 to 27.
     */
    fun buildStatusText(date: String, isTestAuction: Boolean): SpannableString {
        val prefix = if (auction.status == AuctionStatus.PRESALE
                || auction.status == AuctionStatus.PREVIEW)
            "Starts at"
        else
            "Ends at"

        val middle = "$prefix $date"

        val content = if (isTestAuction)
            "$middle $testLabel"
        else
            middle

        return SpannableString(content).apply {
            setSpan(ForegroundColorSpan(accentColor), 0, prefix.length + date.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(testColor), prefix.length + date.length + 1, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override val viewFactory = AuctionItemBinder

    override fun bindView(binding: AuctionItemBinding) {
        // Lets the helper restore this row's open or closed swipe state by model id, because a
        // recycled view would otherwise keep the previous row's state.
        swipeLayout?.bind(binding.swipeLayout, id().toString())

        // This must run before buildStatusText below, which uses accentColor for the date span.
        accentColor = ResourceUtils.getColor(ResourceUtils.resolveThemeAttributeResourceId(binding.root.context, androidx.appcompat.R.attr.colorAccent))

        // Drag stays locked until the last line of bindView sets the real value from the auction.
        binding.swipeLayout.setLockDrag(true)

        // A tap on an opened row only closes it. The item callback fires only when the row is
        // already closed.
        binding.swipeLayout.onClick { _ ->
            if (binding.swipeLayout.isOpened()) {
                binding.swipeLayout.close(true)
            } else {
                onItemClick?.invoke(auction)
            }
        }

        binding.removeAuction.onClick {
            onActionClick?.invoke(auction)
        }

        binding.tvAuctionTitle.text = auction.name
        binding.tvAuctionDate.text = buildStatusText(formatDate(auction.itemTime, "MM.dd.yy | hh:mm aa"), auction.isTestAuction)

        val statusColor = resolveStatusColor(auction, binding.tvAuctionDate.context)

        // Only the drawables actually set on the date view are tinted with the status color.
        binding.tvAuctionDate.compoundDrawablesRelative.filterNotNull().tint(statusColor)

        binding.ivAuctionAvatar.loadImage(auction.imageUrl, imageSize = ImageSize.MEDIUM)

        // Swiping is only allowed for assigned auctions without bids or purchases
        binding.swipeLayout.setLockDrag(!isSwipeable || !(auction.isUserAssigned() && auction.userBidPurchasesCount == 0))
    }

    /**
     * Serves as viewFactory to wrap the inflated view in its binding.
     */
    object AuctionItemBinder : (View) -> AuctionItemBinding {
        override fun invoke(view: View) = AuctionItemBinding.bind(view)
    }

    fun inflaterFor(ctx: Context): LayoutInflater = LayoutInflater.from(ctx)

    override fun buildView(parent: ViewGroup): View {
        val ctx = parent.context

        // Inflated without attaching, so the parent's layout params apply while the list adds the
        // view itself.
        val view = inflaterFor(ctx).inflate(getLayout(), parent, false)

        return view
    }
}
