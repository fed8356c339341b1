/*
 * Epoxy model for the dashboard row that heads one auction. It shows the auction name, its status
 * as a capitalised word with status-coloured compound drawables, a share link and an
 * expand/collapse toggle. Clicks never change state here. The share link hands info.auction and
 * info.user to auctionClickListener, and the toggle hands the opposite of expanded to
 * expandCallback, so the new state appears only after the model is bound again. bindView registers
 * groups of views with DigitalSeenObserver through this model's own viewListeners map, and
 * onUnbindView detaches them.
 */
package app.auction.header

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.click.bindClick
import app.click.bindClickListener
import app.graphics.tint
import app.util.FeatureFlags
import app.util.ResourceUtils.getColor
import app.util.ResourceUtils.getDrawable
import app.util.ResourceUtils.getString
import app.util.ResourceUtils.resolveThemeAttributeResourceId
import app.util.underline
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.User
import app.binding.AuctionDashboardBinding as DashboardAuctionInfoHeaderBinding
import java.util.Locale

@EpoxyModelClass
abstract class DashboardAuctionInfoHeader : BaseBindingModel<DashboardAuctionInfoHeaderBinding>(),
    DigitalSeenObserver {

    /**
     * Holds the auction and user for this row; it must be set before bindView, which reads it with
     * no null check.
     */
    @EpoxyAttribute
    lateinit var info: DashboardItem.AuctionInfo

    /**
     * Bound expand state, whose JVM getter is named isExpanded; bindView passes it to
     * updateExpandIcon and inverts it for expandCallback.
     */
    @EpoxyAttribute
    @get:JvmName("isExpanded")
    var expanded = false

    @EpoxyAttribute
    lateinit var expandCallback: (isExpanding: Boolean) -> Unit

    /**
     * Optional; when it is null, share clicks do nothing because handleClick invokes it with a
     * safe call.
     */
    @EpoxyAttribute
    var auctionClickListener: ((auction: Auction, user: User) -> Unit)? = null

    private var inflater: LayoutInflater? = null

    /**
     * Per-view listeners of this model, exposed to the DigitalSeenObserver interface only through
     * getObservers.
     */
    private val viewListeners: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return viewListeners
    }


    /**
     * Loaded once per model instance; the safe cast leaves the field null if the resource is not
     * an AnimatedVectorDrawable, and the ?. calls then skip starting the animation.
     */
    private val expandIcon: AnimatedVectorDrawable? =
        getDrawable(R.drawable.close_add_rotate_vector_anim) as? AnimatedVectorDrawable
    /**
     * Counterpart shown while collapsed, with the same null rule as expandIcon.
     */
    private val collapseIcon: AnimatedVectorDrawable? =
        getDrawable(R.drawable.close_add_rotate_vector_anim_ccw) as? AnimatedVectorDrawable


    /**
     * Inflates the default layout without attaching it to the parent.
     */
    override fun buildView(parent: ViewGroup): View =
        getInflater(parent.context).inflate(getDefaultLayout(), parent, false)

    /**
     * Each listed status picks its own theme attribute, resolved against ctx so the colour follows
     * that view's theme; for example PAUSED resolves auctionColorStatusPaused, and any status not
     * listed falls to auctionColorStatusOther.
     */
    private fun statusColor(
        status: AuctionStatus,
        ctx: Context
    ): Int = when (status) {
        AuctionStatus.OPEN -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusOpen
            )
        )
        AuctionStatus.CLOSED -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusClosed
            )
        )
        AuctionStatus.PREVIEW -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusPreview
            )
        )
        AuctionStatus.EXTENDED -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusExtended
            )
        )
        AuctionStatus.PRESALE -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusPreSale
            )
        )
        AuctionStatus.PAUSED -> getColor(
            resolveThemeAttributeResourceId(
                ctx,
                R.attr.auctionColorStatusPaused
            )
        )
        else -> getColor(resolveThemeAttributeResourceId(ctx, R.attr.auctionColorStatusOther))
    }

    /**
     * Returns the cached inflater if there is one; otherwise it creates one from ctx and caches
     * it, so once the first call has run, the ctx of later calls is ignored.
     */
    private fun getInflater(ctx: Context) = inflater
        ?: LayoutInflater.from(ctx)
            .also { inflater = it }

    /**
     * Swaps in and starts an icon only when the view does not already show it, so rebinding in the
     * same state does not replay the animation.
     */
    private fun updateExpandIcon(isExpanded: Boolean, binding: DashboardAuctionInfoHeaderBinding) {
        if (isExpanded) {
            if (binding.auctionToggleIcon.drawable != expandIcon) {
                binding.auctionToggleIcon.setImageDrawable(expandIcon)
                expandIcon?.invalidateSelf()
                expandIcon?.start()
            }
        } else {
            if (binding.auctionToggleIcon.drawable != collapseIcon) {
                binding.auctionToggleIcon.setImageDrawable(collapseIcon)
                collapseIcon?.invalidateSelf()
                collapseIcon?.start()
            }
        }

        // Selected state is written on every call, even when the icon was already in place.
        binding.auctionToggleIcon.isSelected = isExpanded
    }

    private fun handleClick(v: View) {
        auctionClickListener?.invoke(info.auction, info.user)
    }

    override fun bindView(binding: DashboardAuctionInfoHeaderBinding) {
        // Because expandIcon is shown first, a row bound with expanded = true finds it already in
        // place in updateExpandIcon and starts nothing, while one bound with expanded = false
        // swaps to collapseIcon and plays that animation.
        binding.auctionToggleIcon.setImageDrawable(expandIcon)

        // One listener is shared by the icon and the text, so both report the same auction and
        // user.
        val shareClickListener = View.OnClickListener(::handleClick)
        binding.shareAuctionText.underline()

        binding.shareAuctionIcon.bindClickListener(shareClickListener)
        binding.shareAuctionText.bindClickListener(shareClickListener)

        binding.auctionToggleIcon.bindClick {
            // Sends the requested new state, for example false while the row is expanded; the
            // model's own expanded field is left as it is.
            expandCallback(!expanded)
        }

        val auction = info.auction
        binding.dashboardTitleText.text = auction.name
        // Turns the enum name into one capitalised word, for example PRESALE becomes presale and
        // then Presale; Locale.ROOT keeps the casing the same under every device locale.
        binding.infoStatusText.text =
            auction.status.name.lowercase(Locale.ROOT)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

        // Title and share views go to the DEFAULT target, and the status text goes to
        // DEFAULT_TEXT.
        initObservers(arrayOf<View>(binding.dashboardTitleText, binding.shareAuctionText, binding.shareAuctionIcon), DigitalSeenObserver.ObserverTarget.DEFAULT)
        initObservers(arrayOf<View>(binding.infoStatusText), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)

        // For wellerel the share text is replaced, and any other auction gets its own text back
        // (a recycled row may have shown a fundraiser); the underline is applied again to the
        // new text.
        if (info.auction.isFundraiser) {
            binding.shareAuctionText.text = getString(R.string.share_fundraiser)
            binding.shareAuctionText.underline()
        } else {
            binding.shareAuctionText.text = getString(R.string.share_auction)
            binding.shareAuctionText.underline()
        }

        // When the flag is on, both share views are hidden; visibility is written only when it
        // differs from the current value.
        if (FeatureFlags.isShareDisabled()) {
            if (binding.shareAuctionIcon.visibility != View.GONE) {
                binding.shareAuctionIcon.visibility = View.GONE
            }
            if (binding.shareAuctionText.visibility != View.GONE) {
                binding.shareAuctionText.visibility = View.GONE
            }
        }

        binding.infoStatusText.context.let { ctx ->
            val color = statusColor(auction.status, ctx)
            // compoundDrawablesRelative has four slots that may be empty; filterNotNull drops the
            // empty ones before the rest are tinted with the status colour.
            binding.infoStatusText.compoundDrawablesRelative.filterNotNull()
                .tint(color)
        }

        updateExpandIcon(expanded, binding)

    }

    /**
     * Detaches the observers registered in bindView, using the title's context.
     */
    override fun onUnbindView(binding: DashboardAuctionInfoHeaderBinding) {
        detachObservers(binding.dashboardTitleText.context)
    }

    /**
     * Wraps an inflated view in the generated binding class.
     */
    override val viewFactory: (View) -> DashboardAuctionInfoHeaderBinding = DashboardAuctionInfoHeaderBinding::bind


}
