/*
 * Epoxy model for the empty state. buildView inflates a single TextView showing the no-tickets
 * message, stretches it to the parent's height and registers it with DigitalSeenObserver as a FONT
 * target.
 */
package app.tickets2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen

@EpoxyModelClass
abstract class NoTicketsItem : EpoxyModelWithView<TextView>(), DigitalSeenObserver {

    override fun buildView(parent: ViewGroup): TextView {

        val inflater = LayoutInflater.from(parent.context)

        // The parent is passed only to produce layout params, and the view is not attached. The
        // cast requires the layout's root to be a TextView, otherwise it throws
        // ClassCastException.
        val textView = inflater.inflate(
            R.layout.empty_item_layout,
            parent, false
        ) as TextView
        textView.layoutParams.height = MATCH_PARENT
        textView.setText(R.string.no_tickets)
        initObservers(
            arrayOf<View>(textView),
            type = ObserverTarget.FONT
        )
        return textView
    }

    private val viewActions: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> {
        return viewActions
    }

}
