package app.form

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import app.util.ResourceUtils

@EpoxyModelClass
abstract class FormDividerModel : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View {
        return View(parent.context).apply {
            // Hairline divider half a dp tall; toInt truncates, so a fractional pixel height
            // rounds down, but never below one pixel.
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, ResourceUtils.dpToPx(0.5f).toInt().coerceAtLeast(1)).also {
                it.setMargins(0, ResourceUtils.dpToPxInt(8), 0, 0)
            }
            setBackgroundColor(ResourceUtils.getColor(R.color.juniper_dark))
        }
    }
}
