/*
 * Fills a fundraiser status row with the current place, a sentence naming the amount needed to
 * reach the place above, and a member count. The values come from item.fundraiser and are
 * formatted with item.priceFormatter. The status text is registered with the observer under
 * DEFAULT and the other two texts under DEFAULT_TEXT. onUnbindView detaches them.
 */
package app.items

import android.view.View
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util.NumberFormats
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotStatusBinding as LotItemStatusBinding

abstract class ItemStatusModel : BaseBindingModel<LotItemStatusBinding>(), DigitalSeenObserver {

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    internal lateinit var item: ListItem.FundraiserStatusItem

    override fun bindView(binding: LotItemStatusBinding) {

        with(binding) {

            val lotStatusText = binding.lotStatusText
            val commentText = binding.commentText
            val membersCountText = binding.membersCountText

            // The nested run blocks make item.fundraiser and item.priceFormatter implicit
            // receivers. This lets position, name, toNextPlace, membersCount and format resolve
            // against them without qualification.
            item.fundraiser.run {

                item.priceFormatter.run {
                    lotStatusText.text = ResourceUtils.getFormattedString(R.string.nth_place,
                            NumberFormats.formatOrdinal(position))

                    // The place above is position - 1. Position 3 shows 3rd in the status and 2nd
                    // in this comment, while position 1 passes 0.
                    commentText.text = ResourceUtils.getFormattedString(R.string.is_amount_out_of_place,
                            name, format(toNextPlace.toFloat()), NumberFormats.formatOrdinal(position - 1))

                    membersCountText.text = ResourceUtils.getFormattedString(R.string.n_members, membersCount)

                    initObservers(arrayOf<View>(
                            binding.lotStatusText
                    ), ObserverTarget.DEFAULT)

                    initObservers(arrayOf<View>(commentText, membersCountText
                    ), ObserverTarget.DEFAULT_TEXT)

                }
            }
        }
    }

    override fun onUnbindView(binding: LotItemStatusBinding) {
        detachObservers(binding.root.context)
    }

    /**
     * Returns the same mutable map instance that callers fill, not a copy.
     */
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    internal object ItemStatusBinder : Function1<View, LotItemStatusBinding> {

        override fun invoke(view: View): LotItemStatusBinding {
            return LotItemStatusBinding.bind(view)
        }
    }

    override val viewFactory: (View) -> LotItemStatusBinding get() = { ItemStatusBinder(it) }
}
