/*
 * Binds a fundraiser header row from item.fundraiser: the cover image, the name, an optional video
 * button, and a cover height taken from the list item. bindView first wires the video click, then
 * fills the views, resizes the cover through applyHeight and registers only the name view with the
 * observer. onUnbindView detaches the observers using the root view's context. The item field must
 * be set before binding. videoClickListener may stay null, and then clicks do nothing.
 */
package app.items

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingModel
import app.click.ClickBinder
import app.ui.list.ListItem
import app.util.ImageFormat
import app.util.ImageSize
import app.util.loadImage
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotItemBinding as LotItemHeaderBinding

abstract class FundraiserHeaderModel : BaseBindingModel<LotItemHeaderBinding>(), DigitalSeenObserver {

    var videoClickListener: ((videoCode: String) -> Unit)? = null

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    internal lateinit var item: ListItem.FundraiserHeaderItem

    /**
     * A layoutHeight of 0 leaves the view alone. Otherwise the params are rewritten only when the
     * current laid-out height differs, so a view 400 px tall with a layoutHeight of 600 becomes
     * 600. The cast throws unless the view's layout params are ConstraintLayout params.
     */
    fun applyHeight(layoutHeight: Int, view: View) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        if (view.height != layoutHeight && layoutHeight != 0) {
            params.height = layoutHeight
            view.layoutParams = params
        }
    }

    override fun bindView(binding: LotItemHeaderBinding) {

        // videoCode is read when the click happens, so it comes from whatever item is bound at
        // that moment.
        ClickBinder.bindClick(binding.ivLotVideo) {
            videoClickListener?.invoke(item.fundraiser.videoCode)
        }

        item.fundraiser.let { fundraiser ->

            binding.ivLotCover.loadImage(
                fundraiser.imageUrl,
                ImageSize.BIG,
                ImageFormat.JPG
            )

            binding.tvLotName.text = fundraiser.name
            binding.reserveNotMet.let { el ->
                if (el.visibility != View.GONE) el.visibility = View.GONE
            }

            // The button shows only for a non-blank code that contains the case-sensitive
            // substring http. Any other code hides it.
            with(fundraiser.videoCode) o@{
                if (this.isBlank() || !this.contains("http")) {
                    binding.ivLotVideo.let { el ->
                        if (el.visibility != View.GONE) el.visibility = View.GONE
                    }
                } else {
                    binding.ivLotVideo.let { el ->
                        if (el.visibility != View.VISIBLE) el.visibility = View.VISIBLE
                    }
                }
            }

            applyHeight(item.layoutHeight, binding.ivLotCover)

            initObservers(arrayOf<View>(
                    binding.tvLotName
            ), ObserverTarget.DEFAULT_TEXT)
        }
    }

    override fun onUnbindView(binding: LotItemHeaderBinding) {
        detachObservers(binding.root.context)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    internal object FundraiserHeaderBinder : Function1<View, LotItemHeaderBinding> {

        override fun invoke(view: View): LotItemHeaderBinding {
            return LotItemHeaderBinding.bind(view)
        }
    }

    override val viewFactory: (View) -> LotItemHeaderBinding get() = { FundraiserHeaderBinder(it) }
}
