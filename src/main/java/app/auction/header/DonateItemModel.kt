/*
 * Builds the donate row entirely in code, with no layout inflation. The row is a full-width,
 * centred, all-caps label with 16 dp padding on every side, white text and the theme's accent
 * colour as background. Each tap on it calls the model's onClick.
 */
package app.auction.header

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R

abstract class DonateItemModel : EpoxyModelWithView<TextView>() {

    @EpoxyAttribute
    lateinit var onClick: () -> Unit

    override fun buildView(parent: ViewGroup): TextView {
        return TextView(parent.context).apply {
            // RecyclerView.LayoutParams are used because the built view becomes a direct child of
            // the list.
            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = ResourceUtils.dpToPxInt(16)
            setPadding(padding, padding, padding, padding)
            setTextColor(ResourceUtils.getColor(R.color.white))
            gravity = Gravity.CENTER
            text = ResourceUtils.getString2(R.string.donate_item)
            isAllCaps = true
            this.layoutParams = layoutParams
            setBackgroundColor(ResourceUtils.getColor(
                ResourceUtils.resolveThemeAttributeResourceId(
                    parent.context,
                    androidx.appcompat.R.attr.colorAccent
                )
            ))
            setOnClickListener { onViewClick(this@DonateItemModel, it) }
        }
    }

    companion object {
        private fun onViewClick(model: DonateItemModel, view: View) {
            model.onClick.invoke()
        }
    }
}
