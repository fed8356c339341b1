/*
 * Binds a livestream lot header: the lot name, the current bidder, and a bid info block with the
 * bid count, item code and formatted bid increment. The bidder gets an avatar only when the
 * current user is winning. Views are inflated from defaultLayout through an inflater cached on the
 * first buildView call. Only the lot name view is registered with the observer, and onUnbindView
 * detaches observers using the root context.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util.ResourceUtils
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotBidInfoBinding as LotLivestreamItemHeaderBinding

abstract class LivestreamHeaderModel : BaseBindingModel<LotLivestreamItemHeaderBinding>(), DigitalSeenObserver {

    var primaryAction: ((lotId: Int) -> Unit)? = null
    var secondaryAction: ((lotId: Int) -> Unit)? = null
    var tertiaryAction: ((lotId: Int) -> Unit)? = null
    var quaternaryAction: ((lotId: Int) -> Unit)? = null

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    internal lateinit var item: ListItem.LivestreamHeaderItem

    /**
     * Loaded once when the model is constructed. The same Drawable instance is attached on every
     * winning bind of this model.
     */
    private val avatarPlaceholder = ResourceUtils.getDrawable(R.drawable.user_avatar_place_holder_small)
    private var inflater: LayoutInflater? = null

    /**
     * Caches the first inflater it creates; later calls return that inflater and ignore ctx.
     */
    fun getInflater(ctx: Context): LayoutInflater {
        return inflater ?: LayoutInflater.from(ctx).also {
            inflater = it
        }
    }

    override fun bindView(binding: LotLivestreamItemHeaderBinding) {

        with(binding) {

            val lotNameText = lotNameText
            val bidderText = bidderText

            lotNameText.text = item.lot.name

            if (item.isCurrentUserWinner) {
                val avatar = avatarPlaceholder
                bidderText.setCompoundDrawablesWithIntrinsicBounds(avatar, null, null, null)
            } else {
                // All four drawables are cleared because bindView sets them on each bind. Without
                // this, a view last bound to a winner would keep the avatar.
                bidderText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            bidderText.text = item.bidder

            // bidsCount, lotNumber and lotBidIncrement resolve inside the nested bidInfoLayout
            // binding.
            bidInfoLayout.run {

                bidsCount.text = item.lot.bidCount.toString()
                lotNumber.text = item.lot.itemCode
                lotBidIncrement.text = item.currencyFormatter.format(item.lot.bidIncrement)

                initObservers(arrayOf<View>(
                        lotNameText
                ), ObserverTarget.DEFAULT_TEXT)

            }
        }
    }

    override fun onUnbindView(binding: LotLivestreamItemHeaderBinding) {
        detachObservers(binding.root.context)
    }

    override fun buildView(parent: ViewGroup): View {
        return getInflater(parent.context).inflate(defaultLayout, parent, false)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    internal object LivestreamHeaderBinder : Function1<View, LotLivestreamItemHeaderBinding> {

        override fun invoke(view: View): LotLivestreamItemHeaderBinding {
            return LotLivestreamItemHeaderBinding.bind(view)
        }
    }

    override val viewFactory: (View) -> LotLivestreamItemHeaderBinding get() = { LivestreamHeaderBinder(it) }
}
