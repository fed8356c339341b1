/*
 * Epoxy model that renders one LotItem as a lot card. bindView resolves theme colors, wires the
 * click callbacks, loads the cover and starts observing the closing-timer LiveData. It then picks
 * a status-specific routine from the lot's local status, and each routine sets colors, the overlay
 * and the status badge and registers digital-seen observers for its views. The winner line is
 * filled last. onUnbindView detaches those observers and removes timerObserver, so every unbind
 * must follow the bind that assigned it.
 */
package app.lot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.LocalLotStatus
import com.rendarel.android.data.models.localStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Lot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.base.BaseBindingModel
import app.binding.LotCardBinding as CategoryListItemBinding
import app.click.onClick
import app.util.FeatureFlags
import app.util.ImageFormat
import app.util.ImageSize
import app.util.ResourceUtils
import app.util.loadImage
import app.util.loadResource
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget

@EpoxyModelClass(layout = R.layout.category_list_item)
abstract class LotListItem : BaseBindingModel<CategoryListItemBinding>(), DigitalSeenObserver {

    /**
     * Must be set before bindView runs, since bindView and both click lambdas read it; the lambdas
     * read it when tapped, not when bound.
     */
    @EpoxyAttribute lateinit var lot: LotItem
    /**
     * Receives the whole Lot on a card tap; when null, taps do nothing.
     */
    @EpoxyAttribute var onItemClick: ((Lot) -> Unit)? = null
    /**
     * Receives only the lot id on a favorite tap; when null, taps do nothing.
     */
    @EpoxyAttribute var onFavoriteClick: ((Int) -> Unit)? = null
    /**
     * Read as a count of seconds: updateClosingTime multiplies it by 1000 and prints HH:mm:ss, so
     * 3725 shows as 01:02:05, and 90000 (25 hours) shows as 01:00:00 because only the hours of the
     * day are printed.
     */
    @EpoxyAttribute var closingTimer: LiveData<Long>? = null

    /**
     * These are only fallbacks. Every bindView replaces all three with the theme attributes of the
     * view's context.
     */
    private var priceColor = ResourceUtils.getColor(R.color.green_smoke)
    /**
     * Used as the status badge tint for live lots.
     */
    private var accentColor = ResourceUtils.getColor(R.color.accentColor)
    /**
     * Used as the status badge tint for buy-now lots.
     */
    private var buyNowTint = ResourceUtils.getColor(R.color.cranberry)

    /**
     * Reassigned on every bind, so onUnbindView removes the observer attached by the latest bind.
     */
    private lateinit var timerObserver: Observer<Long>

    /**
     * Epoxy turns the inflated root into the generated binding through this factory.
     */
    override val viewFactory: (View) -> CategoryListItemBinding
        get() = CategoryListItemBinding::bind

    /**
     * Inflates with attachToRoot false, so the parent adds the view itself.
     */
    override fun buildView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(getLayout(), parent, false)
    }

    override fun bindView(binding: CategoryListItemBinding) {
        // Resolved from the view's own context, so the card follows whatever theme that context
        // carries.
        priceColor = ResourceUtils.getColor(ResourceUtils.resolveAttribute(binding.root.context, R.attr.colorLotPrice))
        buyNowTint = ResourceUtils.getColor(ResourceUtils.resolveAttribute(binding.root.context, R.attr.actionBuyNowButtonTintColor))
        accentColor = ResourceUtils.getColor(ResourceUtils.resolveAttribute(binding.root.context, R.attr.colorPrimary))
        binding.root.onClick { onItemClick?.invoke(lot.lot) }
        binding.itemFavorite.onClick { onFavoriteClick?.invoke(lot.lot.id) }
        // Set on every bind, because the view may still show a previous lot's icon.
        binding.itemFavorite.setImageResource(if (lot.isFavorite) R.drawable.ic_favorite_added else R.drawable.ic_favorite_empty)
        binding.lotCover.loadImage(lot.lot.imageUrl, ImageSize.BIG, ImageFormat.JPG)
        // The timer stays hidden until the observer receives a positive value.
        with(binding.timerLayout.root) { if (visibility != View.GONE) visibility = View.GONE }
        // Captures this bind's binding, so the updates reach the views bound now.
        timerObserver = Observer { timer ->
            updateClosingTime(binding, timer)
        }
        // The context must be a LifecycleOwner, or the cast throws; if the LiveData already holds
        // a value, an active lifecycle gets it at once.
        closingTimer?.observe(binding.root.context as LifecycleOwner, timerObserver)
        binding.tvLotName.text = lot.lot.name
        binding.tvLotPrice.text = lot.priceFormatter.format(lot.lot.currentPrice)
        binding.tvLotNumber.text =
            ResourceUtils.getFormattedString(R.string.item, lot.lot.itemCode)
        binding.tvBidsCountList.text =
            ResourceUtils.getFormattedString(R.string.n_bids, lot.lot.bidCount)
        // Reset first; the non-FOR_SALE branch below shows it again only when the user is the
        // winner.
        binding.winningUserIcon.visibility = View.GONE

        val status = lot.lot.localStatus()
        // The when has no else branch, so a new status value forces a choice here; BAD_TYPE is
        // styled the same as a regular bid.
        when (status) {
            LocalLotStatus.REGULAR_BID -> bindRegularBid(binding)
            LocalLotStatus.BAD_TYPE -> bindRegularBid(binding)
            LocalLotStatus.EVENT_ITEM_ONLY -> bindEventOnly(binding)
            LocalLotStatus.BUY_NOW -> bindBuyNow(binding)
            LocalLotStatus.NOT_ONLINE, LocalLotStatus.NOT_PROMOTED_LIVE -> bindLive(binding)
            LocalLotStatus.BUY_NOW_SOLD, LocalLotStatus.REGULAR_SOLD -> bindSoldOut(binding)
            LocalLotStatus.FOR_SALE -> bindForSale(binding)
            // A sold for-sale lot gets the same sold-out styling as sold auction and buy-now lots.
            LocalLotStatus.FOR_SALE_SOLD -> bindSoldOut(binding)
        }

        // Falls back to the no-bids text when the winner name is null or empty.
        val noBidsText = lot.lot.winningBidderName.takeUnless { it.isNullOrEmpty() } ?: noBidsString
        // For-sale lots show the remaining stock instead of a winner, and show unlimited when the
        // lot has no limited inventory.
        if (status == LocalLotStatus.FOR_SALE) {
            binding.tvLotBidWinner.text = if (lot.lot.hasLimitedInventory()) {
                ResourceUtils.getFormattedString(
                    R.string.quantity_remaining,
                    lot.lot.inventoryRemaining.toString().takeIf { lot.lot.hasLimitedInventory() } ?: "~"
                )
            } else {
                ResourceUtils.getString(R.string.unlimited_quantity)
            }
        } else {
            // The user counts as the winner only when winnerId equals the LotItem's userId; the
            // label then reads as the user, and the icon joins the USER observers.
            if (lot.lot.winnerId == lot.userId) {
                binding.winningUserIcon.visibility = View.VISIBLE
                binding.tvLotBidWinner.text = ResourceUtils.getString(R.string.you)
                initObservers(arrayOf<View>(binding.winningUserIcon), ObserverTarget.USER)
            } else {
                binding.winningUserIcon.visibility = View.GONE
                binding.tvLotBidWinner.text = noBidsText
            }
        }

        // apply observers
        initObservers(arrayOf<View>(binding.tvLotName, binding.tvLotNumber), ObserverTarget.DEFAULT_TEXT)
        // Registered after the status routine, so these two views always get FONT observers,
        // whichever status was bound.
        initObservers(arrayOf<View>(binding.tvLotStatus, binding.tvLotBidWinner), ObserverTarget.FONT)
    }

    /**
     * Called by timerObserver on each new timer value.
     */
    private fun updateClosingTime(binding: CategoryListItemBinding, timer: Long?) {
        // Null, zero and negative values all hide the countdown.
        if (timer != null && timer > 0) {
            with(binding.timerLayout.root) { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
            // Seconds become milliseconds for Date.
            val date = Date(timer * 1000)
            // A new formatter is built on every tick.
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            // GMT keeps the duration from being shifted by the device offset; 3725 seconds formats
            // as 01:02:05 in every zone.
            formatter.timeZone = TimeZone.getTimeZone("GMT")
            val timeString = formatter.format(date)

            binding.timerLayout.countdown.text =
                ResourceUtils.getFormattedString(R.string.item_closing, timeString)
        } else {
            with(binding.timerLayout.root) { if (visibility != View.GONE) visibility = View.GONE }
        }
    }

    /**
     * Hides the badge and clears its tint, so a tint left from an earlier bind of this view does
     * not stay.
     */
    private fun bindRegularBid(binding: CategoryListItemBinding) {
        binding.tvLotName.setTextColor(juniperColor)
        binding.tvLotPrice.setTextColor(priceColor)
        binding.tvLotStatus.visibility = View.GONE
        tintBackground(Color.TRANSPARENT, binding.tvLotStatus)
        binding.tvLotBidWinner.visibility = View.VISIBLE
        binding.lotCoverOverlay.visibility = View.VISIBLE
        binding.lotCoverOverlay.loadResource(R.drawable.gradient)
        // The bid count and its separator are shown only when the new design flag is on.
        if (FeatureFlags.isNewDesignEnabled()) showExtraViews(binding) else hideExtraViews(binding)
        // apply observer
        initObservers(arrayOf<View>(binding.tvLotPrice), ObserverTarget.WINNING)
    }

    /**
     * The badge text is joined from two strings rather than taken from one formatted resource.
     */
    @SuppressLint("SetTextI18n")
    private fun bindBuyNow(binding: CategoryListItemBinding) {
        binding.tvLotName.setTextColor(juniperColor)
        binding.tvLotPrice.setTextColor(priceColor)
        binding.tvLotStatus.visibility = View.VISIBLE
        tintBackground(buyNowTint, binding.tvLotStatus)
        binding.lotCoverOverlay.loadResource(R.drawable.gradient)
        binding.tvLotBidWinner.visibility = View.VISIBLE
        binding.lotCoverOverlay.visibility = View.VISIBLE
        // Removes any compound drawables on the winner line.
        binding.tvLotBidWinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The buy-now label, then buyNowPrice in the same formatter as the current price.
        binding.tvLotStatus.text =
            "$buyNowText ${lot.priceFormatter.format(lot.lot.buyNowPrice)}"
        if (FeatureFlags.isNewDesignEnabled()) showExtraViews(binding) else hideExtraViews(binding)
        // apply observers
        initObservers(arrayOf<View>(binding.tvLotStatus), ObserverTarget.BUY_NOW)
        initObservers(arrayOf<View>(binding.tvLotPrice), ObserverTarget.WINNING)
    }

    /**
     * Grays the name and price, hides the winner line and registers no observers of its own.
     */
    private fun bindEventOnly(binding: CategoryListItemBinding) {
        binding.tvLotStatus.visibility = View.VISIBLE
        binding.lotCoverOverlay.setImageDrawable(ColorDrawable(transparentGrayColor))
        tintBackground(bermudaGrayColor, binding.tvLotStatus)
        binding.tvLotStatus.text = eventOnlyText
        binding.tvLotName.setTextColor(bermudaGrayColor)
        binding.tvLotPrice.setTextColor(bermudaGrayColor)
        binding.tvLotBidWinner.visibility = View.GONE
        if (FeatureFlags.isNewDesignEnabled()) showExtraViews(binding) else hideExtraViews(binding)
    }

    /**
     * Takes all regular-bid styling, including its WINNING observer, then always hides the winner
     * icon and the extra views, whatever the flag says.
     */
    private fun bindForSale(binding: CategoryListItemBinding) {
        bindRegularBid(binding)
        binding.winningUserIcon.visibility = View.GONE
        hideExtraViews(binding)
    }

    /**
     * Used for both NOT_ONLINE and NOT_PROMOTED_LIVE lots.
     */
    private fun bindLive(binding: CategoryListItemBinding) {
        binding.tvLotName.setTextColor(juniperColor)
        binding.tvLotStatus.visibility = View.VISIBLE
        binding.tvLotPrice.setTextColor(priceColor)
        tintBackground(accentColor, binding.tvLotStatus)
        binding.tvLotStatus.text = liveText
        binding.tvLotBidWinner.visibility = View.GONE
        binding.lotCoverOverlay.setImageDrawable(ColorDrawable(liveTransparentColor))
        if (FeatureFlags.isNewDesignEnabled()) showExtraViews(binding) else hideExtraViews(binding)
        // apply observers
        initObservers(arrayOf<View>(binding.tvLotStatus), ObserverTarget.LIVE)
        // The overlay gets its own observer target, separate from the badge.
        initObservers(arrayOf<View>(binding.lotCoverOverlay), ObserverTarget.LIVE_TRANSPARENT)
        initObservers(arrayOf<View>(binding.tvLotPrice), ObserverTarget.WINNING)
    }

    /**
     * Always hides the extra views and registers no observers of its own, whatever the flag says.
     */
    private fun bindSoldOut(binding: CategoryListItemBinding) {
        binding.lotCoverOverlay.visibility = View.VISIBLE
        binding.lotCoverOverlay.setImageDrawable(ColorDrawable(transparentGrayColor))
        binding.tvLotStatus.visibility = View.VISIBLE
        tintBackground(bermudaGrayColor, binding.tvLotStatus)
        binding.tvLotStatus.text = soldOutText
        binding.tvLotName.setTextColor(bermudaGrayColor)
        binding.tvLotPrice.setTextColor(bermudaGrayColor)
        binding.tvLotBidWinner.visibility = View.GONE
        hideExtraViews(binding)
    }

    /**
     * SRC_ATOP recolors only where the background is drawn, so the badge keeps its shape; the view
     * must have a background.
     */
    private fun tintBackground(color: Int, view: View) {
        view.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Visibility is written only when it changes.
     */
    private fun showExtraViews(binding: CategoryListItemBinding) {
        with(binding.bidCountSeparator) { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
        with(binding.tvBidsCountList) { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
    }

    private fun hideExtraViews(binding: CategoryListItemBinding) {
        with(binding.bidCountSeparator) { if (visibility != View.GONE) visibility = View.GONE }
        with(binding.tvBidsCountList) { if (visibility != View.GONE) visibility = View.GONE }
    }

    /**
     * Detaches the digital-seen observers through attachContext, then removes the observer added
     * by the latest bind.
     */
    override fun onUnbindView(binding: CategoryListItemBinding) {
        attachContext(binding.tvLotName.context)
        closingTimer?.removeObserver(timerObserver)
    }

    /**
     * Open so subclasses can change it; here it only detaches the observers.
     */
    open fun attachContext(context: Context) {
        detachObservers(context)
    }

    /**
     * Returns the map itself rather than a copy, so any changes made through it change this
     * model's entries.
     */
    override fun getObservers(): MutableMap<View, Function1<AuctionDigitalSeen, Unit>> {
        return digitalSeenListeners
    }

    /**
     * Keyed by View, so registering the same view again replaces its entry; LinkedHashMap keeps
     * the order in which views were added.
     */
    private var digitalSeenListeners: MutableMap<View, Function1<AuctionDigitalSeen, Unit>> = LinkedHashMap()

    /**
     * These values are resolved once, when the model is built, unlike the three theme colors,
     * which bindView resolves again each time.
     */
    private val buyNowText = ResourceUtils.getString(R.string.buy_now)

    private val juniperColor = ResourceUtils.getColor(R.color.juniper)
    private val liveTransparentColor = ResourceUtils.getColor(R.color.viking_transparent)
    private val liveText = ResourceUtils.getString(R.string.live_auction)
    private val bermudaGrayColor = ResourceUtils.getColor(R.color.bermuda_gray)
    private val transparentGrayColor = ResourceUtils.getColor(R.color.regent_gray_transparent)
    private val soldOutText = ResourceUtils.getString(R.string.item_sold_out)
    private val eventOnlyText = ResourceUtils.getString(R.string.event_only)
    private val noBidsString = ResourceUtils.getString(R.string.no_bids)
}
