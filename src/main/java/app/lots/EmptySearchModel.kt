/*
 * Epoxy model that builds the empty-search TextView in code: it fills its parent, centers the text
 * and uses 16 dp padding, a 16 sp size and the juniper color.
 */
package app.lots

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import app.util2.AppUtils.dpToPx
import androidx.core.content.ContextCompat

abstract class EmptySearchModel : EpoxyModelWithView<TextView>() {
    override fun buildView(parent: ViewGroup) =
        TextView(parent.context).apply {
            layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            gravity = Gravity.CENTER
            // The 16 dp padding is converted to pixels for the current density, then cut to whole
            // pixels by toInt.
            val padding = dpToPx(parent.context, 16).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(parent.context, R.color.juniper))
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
            )
            setText(R.string.empty_search)
        }
}
