/*
 * Chained setters fill guest and onClick before the controller adds the model, and bind writes the
 * name and the click handler into the TextView.
 */
package guestitem

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionGuest

/**
 * The guest list's row: the guest's name, and the tap that opens them.
 */
class AuctionGuestItemModel_ : EpoxyModel<TextView>() {

    private lateinit var guest: AuctionGuest
    private var onClick: ((AuctionGuest) -> Unit)? = null

    fun guest(guest: AuctionGuest) = apply { this.guest = guest }

    fun onClick(onClick: ((AuctionGuest) -> Unit)?) = apply { this.onClick = onClick }

    override fun getDefaultLayout() = R.layout.auction_guest_item

    override fun bind(view: TextView) {
        // Null name parts are dropped, so first name A with no last name shows just A, with no
        // stray space.
        view.text = listOfNotNull(guest.firstName, guest.lastName).joinToString(" ")
        view.setOnClickListener { onClick?.invoke(guest) }
    }

    /**
     * onClick is not compared, so a new listener on its own does not count as a change.
     */
    override fun equals(other: Any?) = other is AuctionGuestItemModel_ && super.equals(other) && other.guest == guest

    override fun hashCode() = 31 * super.hashCode() + guest.hashCode()
}
