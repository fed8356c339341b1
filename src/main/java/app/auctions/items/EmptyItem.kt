/*
 * Placeholder row whose height is either the full parent height or the auction avatar size, as
 * chosen by isFullHeight.
 */
package app.auctions.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ResourceUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R

abstract class EmptyItem : EpoxyModelWithView<View>() {

    @EpoxyAttribute() var isFullHeight = false

    override fun buildView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_item_layout, parent, false)

        if (isFullHeight) view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        return view
    }

    override fun bind(view: View) {
        super.bind(view)

        // The height is set on every bind, in both branches, because a recycled view may still
        // carry the other height. requestLayout then applies the change.
        if (isFullHeight) {
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            view.layoutParams.height = ResourceUtils.getDimensionPixels(R.dimen.auctions_avatar_size)
        }

        view.requestLayout()
    }
}
