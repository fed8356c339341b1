package creditcards

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.rendarel.android.R

/** The card page's row when the user has no stored card: it says so. */
class EmptyCardsModel_ : EpoxyModel<TextView>() {

    override fun getDefaultLayout() = R.layout.empty_cards_item

    override fun bind(view: TextView) {
        view.setText(R.string.no_stored_cards)
    }
}
