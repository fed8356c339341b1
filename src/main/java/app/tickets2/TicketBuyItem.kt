/*
 * Epoxy row for a ticket still on offer, showing its title, availability date, admitted-people
 * count and formatted price. The buy button is styled by the lot's status, and taps on either the
 * row or the button send the ticket to onBuyClick. The text views and button are registered with
 * DigitalSeenObserver under the FONT, DEFAULT and BUY_NOW targets and detached on unbind.
 */
package app.tickets2

import android.view.View
import app.base.BaseBindingModel
import app.purchase.TicketState
import app.util.ResourceUtils.getQuantityString2 as getQuantityString
import app.util.getString
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.click.setClickListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Lot
import app.binding.TicketItemBinding as TicketBuyItemLayoutBinding

@EpoxyModelClass
abstract class TicketBuyItem : BaseBindingModel<TicketBuyItemLayoutBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var item: TicketState.Buy

    @EpoxyAttribute
    var onBuyClick: ((Lot) -> Unit)? = null

    override val viewFactory: (view: View) -> TicketBuyItemLayoutBinding =
        TicketBuyItemLayoutBinding::bind

    private val viewActions: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> {
        return viewActions
    }

    override fun onUnbindView(binding: TicketBuyItemLayoutBinding): Unit = with(binding) {
        detachObservers(root.context)
    }

    override fun bindView(binding: TicketBuyItemLayoutBinding): Unit = with(binding) {
        // The row and the button share one listener, so both taps report the same ticket, read
        // from item at click time.
        val listener = View.OnClickListener {
            onBuyClick?.invoke(item.ticket)
        }
        root.setClickListener(listener)
        btnBuyTicket.setClickListener(listener)
        tvTicketTitle.text = item.ticket.name
        tvTicketAvailability.text = item.dateAvailable
        // admits is passed twice: once as the quantity that picks the plural form and once as the
        // format argument. For example, 1 gives the singular text and 3 the plural text, each
        // showing the number.
        tvTicketAdmittedPeople.text =
            getQuantityString(
                R.plurals.admits,
                item.ticket.admits,
                item.ticket.admits
            )
        tvTicketPrice.text = item.formattedPrice
        // Only SOLD switches the button to the sold label and gray background, and every other
        // status gets the buy label and green background. Both branches set the style explicitly
        // on each bind, so a recycled view never keeps the previous look.
        if (item.ticket.status == LotStatus.SOLD) {
            btnBuyTicket.text = getString(R.string.btn_sold)
            btnBuyTicket.setBackgroundResource(R.drawable.gray_button_selector)
        } else {
            btnBuyTicket.text = getString(R.string.btn_buy)
            btnBuyTicket.setBackgroundResource(R.drawable.green_button_selector)
        }

        initObservers(arrayOf<View>(tvTicketTitle, tvTicketAdmittedPeople), ObserverTarget.FONT)
        initObservers(arrayOf<View>(tvTicketAvailability, tvTicketPrice), ObserverTarget.DEFAULT)

        initObservers(arrayOf<View>(btnBuyTicket), ObserverTarget.BUY_NOW)
    }


}
