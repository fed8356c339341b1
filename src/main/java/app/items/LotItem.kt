/*
 * Binds the header of one lot: the name, a cover image or puzzle, the action buttons, the reserve
 * and winner badges, the bid info and a live closing countdown. Both lateinit fields must be set
 * before bindView. The countdown comes from timerLiveData, observed with the root view's context
 * as lifecycle owner. Its observer is kept in a view tag so the next bind or the unbind can remove
 * it. Click callbacks are nullable and read the current item when tapped. Views are inflated by
 * one LayoutInflater cached from the first parent.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BaseBindingModel
import app.click.ClickBinder
import app.ui.list.ListItem
import app.util.FeatureFlags
import app.util.ImageFormat
import app.util.ImageQuality
import app.util.ImageSize
import app.util.ResourceUtils
import app.util.loadImage
import app.util2.DigitalSeenObserver
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotItemBinding as LotItemHeaderBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class LotItem : BaseBindingModel<LotItemHeaderBinding>(), DigitalSeenObserver {

    lateinit var item: ListItem.HeaderItem
    lateinit var timerLiveData: LiveData<Long>
    private var inflater: LayoutInflater? = null
    /**
     * Each click callback may stay null, in which case the tap does nothing.
     */
    var onAskQuestionClick: ((lotId: Int) -> Unit)? = null
    var onShareClick: ((lotId: Int) -> Unit)? = null
    var onGalleryClick: ((lotId: Int) -> Unit)? = null
    var onFavoriteClick: ((lotId: Int) -> Unit)? = null
    var onVideoClick: ((videoCode: String) -> Unit)? = null

    private val callbacks: MutableMap<View, Function1<AuctionDigitalSeen, Unit>> = mutableMapOf()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = callbacks

    override fun bindView(binding: LotItemHeaderBinding): Unit = with(binding) {
        // These lambdas read item.lot when tapped, so assigning a new item later changes the id
        // they pass without rebinding the clicks.
        ClickBinder.bind(ivLotShare) { onShareClick?.invoke(item.lot.id) }
        ClickBinder.bind(ivLotGallery) { onGalleryClick?.invoke(item.lot.id) }
        ClickBinder.bind(ivLotManagerQuestion) { onAskQuestionClick?.invoke(item.lot.id) }
        ClickBinder.bind(ivLotFavorite) { onFavoriteClick?.invoke(item.lot.id) }
        // A lot without an embed code passes an empty string.
        ClickBinder.bind(ivLotVideo) { onVideoClick?.invoke(item.lot.videoEmbedCode.orEmpty()) }

        item.run {
            tvLotName.text = lot.name

            if (FeatureFlags.isShareHidden()) {
                // Each visibility below is written only when it differs from the current one.
                if (ivLotShare.visibility != View.GONE) ivLotShare.visibility = View.GONE
            }
            // The gallery button needs at least two images, so a lot with one image or none hides
            // it.
            if (lot.images.size <= 1) {
                if (ivLotGallery.visibility != View.GONE) ivLotGallery.visibility = View.GONE
            } else if (ivLotGallery.visibility != View.VISIBLE) ivLotGallery.visibility = View.VISIBLE
            if (lot.isVideoEmbedCodeEmpty()) {
                if (ivLotVideo.visibility != View.GONE) ivLotVideo.visibility = View.GONE
            } else if (ivLotVideo.visibility != View.VISIBLE) ivLotVideo.visibility = View.VISIBLE
            // The reserve badge shows only while the reserve is not met.
            if (!lot.isReserveMet()) {
                if (reserveNotMet.visibility != View.VISIBLE) reserveNotMet.visibility = View.VISIBLE
            } else if (reserveNotMet.visibility != View.GONE) reserveNotMet.visibility = View.GONE

            ivLotFavorite.setImageResource(if (isFavorite) R.drawable.ic_favorite_added else R.drawable.ic_favorite_empty)

            // The winner logo is registered with the USER target only when the current user is the
            // winner.
            if (isCurrentUserWinner) {
                ivLotUserLogo.visibility = View.VISIBLE
                initObservers(arrayOf(ivLotUserLogo), DigitalSeenObserver.ObserverTarget.USER)
            } else ivLotUserLogo.visibility = View.GONE

            //set cover: puzzle or image
            if (lot.isValidPuzzle()) {
                // The puzzle path clears the bidder text and the cover image, so the cover view
                // holds no image under the puzzle.
                puzzleCover.setPuzzle(lot)
                tvLotBidder.text = ""
                ivLotCover.setImageDrawable(null)
                puzzleCover.visibility = View.VISIBLE
            } else {
                tvLotBidder.text = bidder
                // INVISIBLE, unlike GONE, keeps the puzzle's space in the layout while the image
                // shows.
                puzzleCover.visibility = View.INVISIBLE

                // When the new-design flag is on, OPTIMIZED quality is chosen; otherwise NORMAL.
                ivLotCover.loadImage(lot.imageUrl, ImageSize.BIG,
                        ImageFormat.JPG,
                        imageQuality = if (!FeatureFlags.isNewDesignEnabled()) ImageQuality.NORMAL else ImageQuality.OPTIMIZED,
                        imagePlaceholder = R.drawable.lot_image_placeholder)
            }

            setHeight(layoutHeight, ivLotCover)

            // root.context must be a LifecycleOwner, or the cast throws. The view keeps the
            // observer of its last bind in a tag, and each bind replaces it.
            removeTimerObserver(root)
            // The observer captures this binding, so each tick writes into the views of this bind.
            val timerObserver = Observer<Long> { time -> bindTimer(binding, time) }
            root.setTag(R.id.lotTimerLayout, timerObserver)
            timerLiveData.observe(root.context as LifecycleOwner, timerObserver)
            lotBidInfo.run {
                bidsCount.text = lot.bidCount.toString()
                // The bid increment uses the item's currencyFormatter, while the bid count is
                // shown as a plain number.
                lotBidIncrement.text = currencyFormatter.format(lot.bidIncrement)
                lotNumber.text = item.lot.itemCode
            }

            //init observers for digital seen events
            initObservers(arrayOf(tvLotBidder, tvLotReserveNotMet), DigitalSeenObserver.ObserverTarget.FONT)
            initObservers(arrayOf(tvLotName), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
        }
    }

    /**
     * Here time is a count of seconds. Multiplied by 1000 into a Date and formatted in GMT as
     * HH:mm:ss, it reads as a remaining duration; for example, 3725 shows 01:02:05. Zero or less
     * hides the timer block.
     */
    private fun bindTimer(binding: LotItemHeaderBinding, time: Long) {
        if (time > 0) {
            if (binding.lotTimer.root.visibility != View.VISIBLE) binding.lotTimer.root.visibility = View.VISIBLE
            val date = Date(time * 1000)
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            binding.lotTimer.countdownText.text = ResourceUtils.getFormattedString(R.string.item_closing, simpleDateFormat.format(date))
        } else if (binding.lotTimer.root.visibility != View.GONE) binding.lotTimer.root.visibility = View.GONE
    }

    /**
     * The cast requires the view's parent to be a ConstraintLayout. A layoutHeight of 0 leaves the
     * view as laid out. Otherwise the height is changed only when it differs from the current
     * height; for example, 600 against a laid-out 400 sets 600. The layoutParams are then
     * reassigned so the change takes effect. Before the first layout view.height is 0, so any
     * nonzero value applies.
     */
    private fun setHeight(layoutHeight: Int, view: View) {
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (view.height != layoutHeight && layoutHeight != 0) {
                height = layoutHeight
                view.layoutParams = this
            }
        }
    }

    override fun onUnbindView(binding: LotItemHeaderBinding): Unit = with(binding) {
        // The observer is removed first, then the tag is cleared, so a later removeTimerObserver
        // finds nothing to remove.
        removeTimerObserver(root)
        root.setTag(R.id.lotTimerLayout, null)
        attachContext(root.context)
    }

    /**
     * The tag is untyped, and the safe cast yields null when no observer is stored. In that case
     * timerLiveData is not touched at all.
     */
    @Suppress("UNCHECKED_CAST")
    private fun removeTimerObserver(root: View) =
        (root.getTag(R.id.lotTimerLayout) as? Observer<Long>)?.let { timerLiveData.removeObserver(it) }

    open fun attachContext(context: Context) = super<DigitalSeenObserver>.detachObservers(context)


    override val viewFactory: (View) -> LotItemHeaderBinding = LotItemHeaderBinding::bind

    /**
     * With attachToRoot false, the returned view is the inflated layout itself; the parent only
     * supplies its layout params.
     */
    override fun buildView(parent: ViewGroup): View {
        return inflaterFor(parent.context).inflate(
                layout,
                parent,
                false)
    }

    /**
     * The inflater comes from the first parent's context and is reused for every later buildView.
     */
    private fun inflaterFor(ctx: Context): LayoutInflater {
        var inf = inflater
        if (inf == null) {
            inf = LayoutInflater.from(ctx)
            inflater = inf
        }
        return inf
    }

}
