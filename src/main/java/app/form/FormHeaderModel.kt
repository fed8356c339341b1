/*
 * Shows a form header as a centered, large text row in an Epoxy list. buildView makes a plain
 * TextView with padding and the accent color once, and bind only swaps in the header's label. As a
 * result, every header row the view is recycled for shares the same styling.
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
import com.rendarel.android.data.models.local.FormHeader
import androidx.appcompat.R
import app.util.ResourceUtils

@EpoxyModelClass
abstract class FormHeaderModel : EpoxyModelWithView<TextView>() {
    @EpoxyAttribute
    lateinit var header: FormHeader

    override fun buildView(parent: ViewGroup): TextView {
        val view = TextView(parent.context)
        view.apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setTextAppearance(parent.context, R.style.TextAppearance_AppCompat_Large)
            setPadding(
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8),
                ResourceUtils.dpToPxInt(16),
                ResourceUtils.dpToPxInt(8)
            )
            gravity = Gravity.CENTER
            // R in this file is the appcompat one, so the app's color needs its full package name.
            setTextColor(ResourceUtils.getColor(com.rendarel.android.R.color.accentColor))
        }
        return view
    }

    override fun bind(view: TextView) {
        super.bind(view)
        // The label is set on each bind because the view may last have shown another header.
        view.text = header.label
    }
}
