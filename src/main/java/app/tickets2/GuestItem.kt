/*
 * Epoxy list row for one guest of a bought ticket. bindView fills in the guest's name, a status
 * icon and text showing whether the guest's information is complete, and an optional custom-form
 * button. Taps on the row, the edit button and the form button go to three nullable callbacks, and
 * each receives the bound item. The name and status text are registered with DigitalSeenObserver
 * as FONT targets on bind and detached on unbind.
 */
package app.tickets2

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.base.BaseBindingModel
import app.purchase.TicketState
import app.util.getColor
import app.util.getString
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import app.click.setOnClickAction
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.GuestInfoCompleteBinding as TicketBoughtGuestItemLayoutBinding

@EpoxyModelClass
abstract class GuestItem : BaseBindingModel<TicketBoughtGuestItemLayoutBinding>(),
    DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var item: TicketState.GuestItem

    @EpoxyAttribute
    var onCustomFormClick: ((TicketState.GuestItem) -> Unit)? = null

    @EpoxyAttribute
    var onRootClick: ((TicketState.GuestItem) -> Unit)? = null

    @EpoxyAttribute
    var onIconClick: ((TicketState.GuestItem) -> Unit)? = null

    /**
     * Resolved from resources on every bind and used for both the form button tint and the status
     * icon, so any value set from outside is overwritten at the next bind.
     */
    var completeColor: Int = 0

    var incompleteColor: Int = 0

    /**
     * Each model instance keeps its own view-to-action map, which getObservers hands to
     * DigitalSeenObserver.
     */
    private val viewActions: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override val viewFactory: (view: View) -> TicketBoughtGuestItemLayoutBinding =
        TicketBoughtGuestItemLayoutBinding::bind

    override fun getObservers(): MutableMap<View, (AuctionDigitalSeen) -> Unit> = viewActions


    override fun bindView(binding: TicketBoughtGuestItemLayoutBinding): Unit = with(binding) {
        completeColor = getColor(R.color.viking)
        incompleteColor = getColor(R.color.cranberry)
        editButton.setOnClickAction {
            onCustomFormClick?.invoke(item)
        }
        root.setOnClickAction {
            onRootClick?.invoke(item)
        }
        formButton.setOnClickAction {
            onIconClick?.invoke(item)
        }
        // The form button is shown only for guests with a custom form, and visibility is written
        // only when it differs from the current value.
        if (item.guest.isCustomForm) {
            if (formButton.visibility != VISIBLE)
                formButton.visibility = VISIBLE
            // mutate() gives this button its own drawable state, so the tint does not leak into
            // other views sharing the drawable. A full form gets completeColor and any other form
            // gets incompleteColor.
            formButton.drawable.mutate()
                .setTint(if (item.guest.customFormIsFull) completeColor else incompleteColor)
        } else if (formButton.visibility != GONE)
            formButton.visibility = GONE
        if (item.guest.isInformationComplete) {
            statusThumb.setColorFilter(completeColor)
            completeText.text = getString(R.string.guest_information_complete)
        } else {
            statusThumb.setColorFilter(incompleteColor)
            completeText.text = getString(R.string.need_guest_info)
        }
        userNameText.text = item.guest.fullName()
        initObservers(arrayOf<View>(userNameText, completeText), ObserverTarget.FONT)
    }

    override fun onUnbindView(binding: TicketBoughtGuestItemLayoutBinding): Unit = with(binding) {
        detachObservers(root.context)
    }
}
