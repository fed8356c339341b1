package app.eventdetails

import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.util.dpToPxInt
import app.util.getColor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R

@EpoxyModelClass
abstract class TitleItem : EpoxyModelWithView<TextView>() {

    @set:JvmName("setItem2") // the generated model's builder setItem returns the model
    @EpoxyAttribute lateinit var item: EventDetailsModel.TitleModel

    /**
     * The view is built in code with no layout file, and its text is set again each time the view
     * is bound.
     */
    override fun buildView(parent: ViewGroup): TextView {
        return TextView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                // With no top margin, the title sits flush above the next row's spacing; the sides
                // and bottom get 8dp.
                it.setMargins(dpToPxInt(8), 0, dpToPxInt(8), dpToPxInt(8))
            }
            setPadding(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8))
            setTextColor(getColor(R.color.icons_color))
            // The size is in sp, so 32 scales with the user's font size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setBackgroundResource(R.drawable.bg_rounded_corners_10dp_white)
            text = item.title
        }
    }

    override fun bind(view: TextView) {
        super.bind(view)
        view.text = item.title
    }

}
