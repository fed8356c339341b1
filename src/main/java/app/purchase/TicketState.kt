package app.purchase

import com.google.android.gms.maps.model.LatLng
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot

/** One row of the tickets list: a ticket to buy, a bought ticket, or a guest of a bought ticket. */
sealed class TicketState {

    data class Buy(val ticket: Lot, val avail: String?, val price: String) : TicketState() {
        val dateAvailable: String? get() = avail
        val formattedPrice: String get() = price
    }

    data class Bought(val ticket: Lot, val dateAvailable: String?, val mapAddress: String?, val direction: LatLng?) : TicketState() {
        val lot: Lot get() = ticket
        val address: String get() = mapAddress.orEmpty()
    }

    data class GuestItem(val ticket: Lot, val guest: Guest) : TicketState()
}
