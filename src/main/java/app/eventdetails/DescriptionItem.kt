/*
 * Shows an event's splash image, loaded at medium size, above its HTML description rendered as
 * styled text.
 */
package app.eventdetails

import android.text.Html
import android.view.View
import app.base.BaseBindingModel
import app.util.ImageSize
import app.util.loadImage
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.DescriptionBinding as EventDetailsDescriptionItemBinding

@EpoxyModelClass
abstract class DescriptionItem : BaseBindingModel<EventDetailsDescriptionItemBinding>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.DescriptionModel

    override fun bindView(binding: EventDetailsDescriptionItemBinding) {
        with(binding) {
            ivDescriptionSplash.loadImage(item.imageUrl, ImageSize.MEDIUM)
            tvDescription.text = getSpannedText(item.description)
        }
    }

    /**
     * Turns the description markup into a Spanned. Compact mode puts a single line break between
     * block elements, not a blank line.
     */
    @Suppress("deprecation")
    private fun getSpannedText(text: String) =
        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)

    override val viewFactory: (View) -> EventDetailsDescriptionItemBinding
        get() = EventDetailsDescriptionItemBinding::bind

}
