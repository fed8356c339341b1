/*
 * Epoxy row for a ticket that has already been bought, showing the ticket name, its availability
 * date and an HTML-formatted directions link. The title is registered with DigitalSeenObserver as
 * a FONT target and the other two views as DEFAULT targets, and all are detached on unbind.
 * Tapping the link calls openDirections with the item's address and coordinates. It tries the Maps
 * app first and falls back to an in-app web page.
 */
package app.tickets2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.BaseBindingModel
import app.purchase.TicketState
import app.util.getString
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.util2.fromHtmlCompat
import app.click.setOnClickAction
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.google.android.gms.maps.model.LatLng
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Lot
import app.binding.TicketInfoBinding as TicketBoughtItemLayoutBinding
import com.rendarel.android.screens.WebPageActivity

@EpoxyModelClass
abstract class TicketBoughtItem : BaseBindingModel<TicketBoughtItemLayoutBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var item: TicketState.Bought

    @EpoxyAttribute
    var onLotClick: ((Lot) -> Unit)? = null

    private val viewActions: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> = viewActions

    override val viewFactory: (view: View) -> TicketBoughtItemLayoutBinding =
        TicketBoughtItemLayoutBinding::bind

    override fun bindView(binding: TicketBoughtItemLayoutBinding): Unit = with(binding) {
        directionsText.text = getString(R.string.get_directions).fromHtmlCompat()
        // item is read when the tap happens, so rebinding with a new item changes where the
        // directions lead.
        directionsText.setOnClickAction {
            openDirections(it.context, item.address, item.direction)
        }
        titleText.text = item.ticket.name
        availabilityText.text = item.dateAvailable
        initObservers(arrayOf<View>(titleText), ObserverTarget.FONT)
        initObservers(arrayOf<View>(availabilityText, directionsText), ObserverTarget.DEFAULT)
    }

    override fun onUnbindView(binding: TicketBoughtItemLayoutBinding): Unit = with(binding) {
        detachObservers(root.context)
    }

    fun openDirections(context: Context, address: String, direction: LatLng?) {
        // Coordinates are used only when both are non-zero. For example, LatLng(48.2, 0.0) or a
        // null direction falls back to a geo query on the encoded address.
        val gmmIntentUri = if (direction != null && direction.latitude != 0.0 && direction.longitude != 0.0) {
            Uri.parse("https://www.google.com/maps/search/?api=1&query=${direction.latitude},${direction.longitude}")
        } else {
            Uri.parse("geo:0,0?q=${Uri.encode(address)}")
        }
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricts the intent to the Maps app package. If that app is missing, startActivity
        // throws and the catch block opens a route built from the address alone, never the
        // coordinates.
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            context.startActivity(mapIntent)
        } catch (e: Exception) {
            // The Maps app is not available, open the route in a web page instead
            val uri =
                "https://maps.google.com?saddr=Current+Location&daddr=${Uri.encode(address)}"
            WebPageActivity.launch(context, uri)
        }
    }
}
