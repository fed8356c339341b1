/*
 * Epoxy model whose view is a centered, parent-filling TextView with 16 dp padding, 16 sp text in
 * the juniper color and the empty-search string, the same look as EmptySearchModel. Unlike that
 * model, it also registers the TextView with DigitalSeenObserver under the FONT target when the
 * view is built.
 */
package app.lots

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.util2.DigitalSeenObserver
import app.util.ResourceUtils.dpToPxInt
import app.util.ResourceUtils.toColor

abstract class DigitalSeenEpoxyModel :
    EpoxyModelWithView<TextView>(),
    DigitalSeenObserver {
    /**
     * Observer callbacks keyed by view, each taking an AuctionDigitalSeen; they are exposed only
     * through getObservers.
     */
    private val seenCallbacks = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    override fun buildView(parent: ViewGroup) =
        TextView(parent.context).apply {
            layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            gravity = Gravity.CENTER
            val padding = 16.dpToPxInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(R.color.juniper.toColor())
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
            )
            setText(R.string.empty_search)

            initObservers(
                arrayOf(this),
                DigitalSeenObserver.ObserverTarget.FONT,
            )
        }

    override fun getObservers() = seenCallbacks
}
