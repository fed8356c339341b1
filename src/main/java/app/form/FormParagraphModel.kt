/*
 * Shows a form paragraph as a centered, medium text row. buildView sets the layout, text style and
 * padding once, and bind only sets the label, so a recycled view keeps that styling. Unlike the
 * header, the text color comes from the appearance style alone.
 */
package app.form

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.data.models.local.FormParagraph
import androidx.appcompat.R
import app.util.ResourceUtils

@EpoxyModelClass
abstract class FormParagraphModel : EpoxyModelWithView<TextView>() {
    @EpoxyAttribute
    lateinit var paragraph: FormParagraph

    override fun buildView(parent: ViewGroup): TextView {
        val view = TextView(parent.context)
        view.apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setTextAppearance(parent.context, R.style.TextAppearance_AppCompat_Medium)
            setPadding(
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8)
            )
            gravity = Gravity.CENTER
        }
        return view
    }

    override fun bind(view: TextView) {
        super.bind(view)
        // Set on each bind, since the recycled view may last have shown another paragraph.
        view.text = paragraph.label
    }
}
