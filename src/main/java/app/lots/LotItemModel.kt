/*
 * Epoxy model that binds one Lot into a swipeable search row: the front view opens details, and
 * the revealed action closes the row and reports the lot as selected. The draggable attribute
 * decides whether the row can be swiped, and a feature flag chooses between the code-and-count
 * block and an arrow icon. Each bind registers the row's text views with DigitalSeenObserver, and
 * unbinding detaches them through the view's context.
 */
package app.lots

import android.view.View
import app.base.BaseBindingModel
import com.airbnb.epoxy.EpoxyAttribute
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Lot
import app.binding.SearchItemBinding as SearchLotItemLayoutBinding
import app.util2.DigitalSeenObserver
import java.util.Locale
import app.click.bindClick
import app.util.FeatureFlags
import app.util.ResourceUtils
import app.util.loadImage
import android.content.Context

abstract class LotItemModel :
    BaseBindingModel<SearchLotItemLayoutBinding>(),
    DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var lot: Lot

    @EpoxyAttribute
    var draggable = false

    @EpoxyAttribute
    var onDetailsClick: ((Lot) -> Unit)? = null

    @EpoxyAttribute
    var onLotSelected: ((Lot) -> Unit)? = null

    override val viewFactory: (View) -> SearchLotItemLayoutBinding
        get() = SearchLotItemLayoutBinding::bind

    /**
     * Read and uppercased once per model instance; Locale.ROOT keeps the casing the same whatever
     * the device locale.
     */
    private val itemsLabel = ResourceUtils.getString2(R.string.items_number).uppercase(Locale.ROOT)

    private val seenCallbacks: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> = seenCallbacks

    /**
     * Forwards to DigitalSeenObserver's own detachObservers with the given context.
     */
    private fun attachContext(context: Context) = super<DigitalSeenObserver>.detachObservers(context)

    override fun onUnbindView(binding: SearchLotItemLayoutBinding) {
        attachContext(binding.root.context)
    }

    override fun bindView(binding: SearchLotItemLayoutBinding) {
        binding.searchFrontView.bindClick {
            onDetailsClick?.invoke(lot)
        }

        // Closes the row with animation before passing the lot on.
        binding.tvDeletedScanned.bindClick {
            binding.swipeLayout.close(true)
            onLotSelected?.invoke(lot)
        }

        binding.swipeLayout.setLockDrag(!draggable)

        // A locked row that a recycled view left open is closed without animation, since it could
        // no longer be swiped shut.
        if (binding.swipeLayout.isDragLocked() && binding.swipeLayout.isOpened()) {
            binding.swipeLayout.close(false)
        }

        binding.ivSearchLotCover.loadImage(lot.imageUrl)
        binding.tvSearchItemTitle.text = lot.name
        binding.tvSearchItemCode.text = lot.itemCode
        binding.tvSearchItemNumber.text = itemsLabel

        // Visibility is written only when it differs from the wanted state.
        if (FeatureFlags.isArrowLayoutEnabled()) {
            if (binding.itemCodeAndNumber.visibility != View.GONE) {
                binding.itemCodeAndNumber.visibility = View.GONE
            }
            if (binding.ivSearchItemArrow.visibility != View.VISIBLE) {
                binding.ivSearchItemArrow.visibility = View.VISIBLE
            }
        } else {
            if (binding.itemCodeAndNumber.visibility != View.VISIBLE) {
                binding.itemCodeAndNumber.visibility = View.VISIBLE
            }
            if (binding.ivSearchItemArrow.visibility != View.GONE) {
                binding.ivSearchItemArrow.visibility = View.GONE
            }
        }

        // The title, action and count labels are registered under FONT, and the item code under
        // DEFAULT.
        initObservers(
            arrayOf(
                binding.tvSearchItemTitle,
                binding.tvDeletedScanned,
                binding.tvSearchItemNumber
            ),
            DigitalSeenObserver.ObserverTarget.FONT,
        )

        initObservers(
            arrayOf(
                binding.tvSearchItemCode,
            ),
            DigitalSeenObserver.ObserverTarget.DEFAULT,
        )
    }
}
