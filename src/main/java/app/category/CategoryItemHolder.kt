/*
 * Binds one category list entry to a lot card view: it hides the winner and status views, fills in
 * the name, formatted revenue and ordinal place, and registers three text views with the
 * digital-seen observer mechanism under different targets. The observers map is filled through
 * initObservers during binding and cleared when the view is unbound, where attachContext runs
 * detachObservers with the card's context. item and onClickListener are lateinit and must be
 * assigned before bindView runs, or reading them throws.
 */
package app.category

import android.content.Context
import android.view.View
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.base.BaseBindingModel
import app.binding.LotCardBinding as CategoryListItemBinding
import app.click.bind
import app.util.ImageFormat
import app.util.ImageSize
import app.util.formatOrdinal
import app.util.getColor
import app.util.getFormattedString
import app.util.loadImage
import app.util2.DigitalSeenObserver

abstract class CategoryItemHolder : BaseBindingModel<CategoryListItemBinding>(), DigitalSeenObserver {
    lateinit var item: CategoryItem
    lateinit var onClickListener: (Int) -> Unit
    /**
     * LinkedHashMap keeps views in the order they were registered, and getObservers exposes the
     * map only as a read-only Map.
     */
    private val observers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = LinkedHashMap()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

    /**
     * Resolved once when the holder is constructed and reused for the place number on every bind.
     */
    val accentColor = getColor(R.color.accentColor)

    override fun bindView(binding: CategoryListItemBinding) {
        with(item.data) {
            binding.root.bind {
                onClickListener(id)
            }

            binding.lotCover.loadImage(imageUrl, ImageSize.BIG, ImageFormat.JPG)
            // A card view may carry state from an earlier bind, so the overlay, winner label,
            // winner icon and status are set to GONE each time, and this bind never shows them
            // again.
            if (binding.lotCoverOverlay.visibility != View.GONE) binding.lotCoverOverlay.visibility =
                View.GONE
            if (binding.tvLotBidWinner.visibility != View.GONE) binding.tvLotBidWinner.visibility =
                View.GONE
            if (binding.winningUserIcon.visibility != View.GONE) binding.winningUserIcon.visibility =
                View.GONE
            if (binding.tvLotStatus.visibility != View.GONE) binding.tvLotStatus.visibility = View.GONE

            binding.tvLotName.text = name
            binding.tvLotPrice.text = item.priceFormat.format(eventRevenue.toFloat())
            binding.tvLotNumber.text = getFormattedString(R.string.nth_place, formatOrdinal(position))
            binding.tvLotNumber.setTextColor(accentColor)

            // Each view is registered under its own target, so the place number, name and price
            // can each be handled differently by the observer callbacks.
            initObservers(arrayOf<View>(binding.tvLotNumber), DigitalSeenObserver.ObserverTarget.DEFAULT)
            initObservers(arrayOf<View>(binding.tvLotName), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
            initObservers(arrayOf<View>(binding.tvLotPrice), DigitalSeenObserver.ObserverTarget.WINNING)
        }
    }

    fun attachContext(context: Context) {
        detachObservers(context)
    }

    /**
     * Unbinding passes the card's own context on to detachObservers, so observers registered in
     * bindView are not left attached to a card that is being released.
     */
    override fun onUnbindView(binding: CategoryListItemBinding) {
        attachContext(binding.root.context)
    }

    override val viewFactory: (View) -> CategoryListItemBinding = CategoryListItemBinding::bind
}
