/*
 * Draws the collapsible header of the details section. Its arrow, background shape and margins
 * come only from item.isOpen at bind time. A tap calls onClick and changes nothing in the row
 * itself, so the new look appears only when the row is bound again with a new item.
 */
package app.eventdetails

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.base.BaseBindingModel
import androidx.appcompat.content.res.AppCompatResources
import app.util.dpToPxInt
import app.click.setOnClick
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import app.binding.DetailsArrowBinding as EventDetailsHeaderItemBinding
import android.view.View

@EpoxyModelClass
abstract class HeaderItem : BaseBindingModel<EventDetailsHeaderItemBinding>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.HeaderModel
    @EpoxyAttribute lateinit var onClick: () -> Unit

    override fun bindView(binding: EventDetailsHeaderItemBinding) {
        // The listener is on the root view, so the whole row can be tapped.
        binding.root.setOnClick { onClick() }

        // Open state: down arrow, only the top corners rounded and no bottom margin, so nothing
        // separates the header from the view placed under it.
        if (item.isOpen) {
            binding.apply {
                ivDetailsArrow.setImageDrawable(AppCompatResources.getDrawable(root.context, R.drawable.ic_arrow_down))
                root.setBackgroundResource(R.drawable.bg_rounded_top_corners)
                // New LinearLayout params are set on every bind and replace any params left on a
                // recycled view.
                root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                    it.setMargins(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), 0)
                }
            }
        } else {
            // Closed state: up arrow, all corners rounded and an 8dp margin on every side, so the
            // header stands alone as a card.
            binding.apply {
                ivDetailsArrow.setImageDrawable(AppCompatResources.getDrawable(root.context, R.drawable.ic_arrow_up))
                root.setBackgroundResource(R.drawable.bg_rounded_corners_10dp_white)
                root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                    val margin = dpToPxInt(8)
                    it.setMargins(margin, margin, margin, margin)
                }
            }
        }
    }

    override val viewFactory: (View) -> EventDetailsHeaderItemBinding
        get() = EventDetailsHeaderItemBinding::bind

}
