/*
 * Epoxy model for the header of one fundraising page on the dashboard. It shows the page name, a
 * circular image, a progress bar and a clamped percentage, plus the amount raised and the donation
 * count only when expanded. Taps report item.id: a tap on the whole row goes to clickListener, and
 * a tap on the toggle goes to expandListener together with the opposite of isExpanded. The model
 * never flips its own state, so the new state shows only after a rebind. The toggle animates
 * between expandIcon and collapseIcon only when the state changes, and the text and bar views are
 * registered with DigitalSeenObserver in bindView and detached on unbind.
 */
package app.auction.header

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import app.base.BaseBindingModel
import app.click.bindClick
import app.util.ImageShape
import app.util.ResourceUtils.getDrawable
import app.util.loadImage
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.FundraisingPageDashboardBinding as FundraiserPageDashboardHeaderBinding
import kotlin.math.min

@EpoxyModelClass
abstract class FundraiserDashboardHeader : BaseBindingModel<FundraiserPageDashboardHeaderBinding>(),
    DigitalSeenObserver {

    @EpoxyAttribute
    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    lateinit var item: DashboardItem.FundraiserPageHeader

    /**
     * Receives the requested expand state and the page id.
     */
    @EpoxyAttribute
    lateinit var expandListener: (isExpanding: Boolean, pageId: Int) -> Unit

    // The generated model's builder setExpanded returns the model, so the setter is named apart.
    @EpoxyAttribute
    @Suppress("INAPPLICABLE_JVM_NAME")
    @set:JvmName("setExpanded2")
    open var isExpanded = false

    /**
     * Receives item.id when the row root is tapped.
     */
    @EpoxyAttribute
    lateinit var clickListener: (value: Int) -> Unit


    private val viewListeners: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = viewListeners


    /**
     * Null if the resource is not an AnimatedVectorDrawable; the ?. calls then skip the animation.
     */
    private val expandIcon: AnimatedVectorDrawable? =
        getDrawable(R.drawable.close_add_rotate_vector_anim) as? AnimatedVectorDrawable
    private val collapseIcon: AnimatedVectorDrawable? =
        getDrawable(R.drawable.close_add_rotate_vector_anim_ccw) as? AnimatedVectorDrawable

    /**
     * The icon changes and its animation starts only when the shown drawable differs from the
     * wanted one; the selected flag is set on every call.
     */
    private fun updateExpandIcon(isExpanded: Boolean, binding: FundraiserPageDashboardHeaderBinding) {
        if (isExpanded) {
            if (binding.expandPageInfo.drawable != expandIcon) {
                binding.expandPageInfo.setImageDrawable(expandIcon)
                expandIcon?.invalidateSelf()
                expandIcon?.start()
            }
        } else {
            if (binding.expandPageInfo.drawable != collapseIcon) {
                binding.expandPageInfo.setImageDrawable(collapseIcon)
                collapseIcon?.invalidateSelf()
                collapseIcon?.start()
            }
        }

        binding.expandPageInfo.isSelected = isExpanded
    }

    override fun bindView(binding: FundraiserPageDashboardHeaderBinding) {
        binding.expandPageInfo.bindClick {
            expandListener(!isExpanded, item.id)
        }
        // Set before updateExpandIcon, so a row bound expanded starts no animation, while one
        // bound collapsed swaps to collapseIcon and plays it.
        binding.expandPageInfo.setImageDrawable(expandIcon)


        binding.root.bindClick {
            clickListener(item.id)
        }
        binding.pageName.text = item.name
        // The bar runs on a 0..100 scale and takes percentage as a Float.
        binding.thermometer.max = 100F
        binding.thermometer.progress = item.percentage.toFloat()

        // Loads the page image cropped to a circle, with the round placeholder shown in its place.
        binding.pageImage.loadImage(
            cdnUrl = item.imageUrl,
            imageShape = ImageShape.CIRCLE,
            imagePlaceholder = R.drawable.round_place_holder,
        )

        // Text is clamped to 100: a page at 135 shows "100%" and one at 42 shows "42%".
        binding.percentageCollected.text = "${min(item.percentage, 100)}%"

        // Formats raised and numberOfDonations into the amount_raised_by_donations string, taken
        // from the view's own context.
        binding.amountAndDonations.text = binding.amountAndDonations.context.getString(
            R.string.amount_raised_by_donations,
            item.raised,
            item.numberOfDonations
        )

        updateExpandIcon(isExpanded, binding)

        // The amount line shows only when expanded; visibility is written only when it changes.
        if (isExpanded) {
            if (binding.amountAndDonations.visibility != View.VISIBLE) {
                binding.amountAndDonations.visibility = View.VISIBLE
            }
        } else {
            if (binding.amountAndDonations.visibility != View.GONE) {
                binding.amountAndDonations.visibility = View.GONE
            }
        }

        // Text views go to DEFAULT_TEXT and the progress bar to WINNING.
        initObservers(arrayOf<View>(binding.pageName, binding.percentageCollected, binding.amountAndDonations), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
        initObservers(arrayOf<View>(binding.thermometer), DigitalSeenObserver.ObserverTarget.WINNING)

    }


    /**
     * Detaches what bindView registered, using the amount text's context.
     */
    override fun onUnbindView(binding: FundraiserPageDashboardHeaderBinding) {
        detachObservers(binding.amountAndDonations.context)
    }

    override val viewFactory: (View) -> FundraiserPageDashboardHeaderBinding = FundraiserPageDashboardHeaderBinding::bind


}
