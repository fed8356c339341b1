/*
 * Turns a list of `TicketState` values into Epoxy row models. Each state becomes one row: buy,
 * bought or guest, in list order, and an empty list becomes the single `emptyItem` placeholder.
 * The click callbacks are read from the controller's fields while `buildModels` runs, so rows
 * built before a callback is assigned keep the older value until the next build.
 */
package com.rendarel.android.screens.tickets.adapter

import app.purchase.TicketState
import app.tickets2.BoughtTicketModel as BoughtTicketModel_
import app.tickets2.BuyTicketModel as BuyTicketModel_
import app.tickets2.TicketGuestModel as TicketGuestModel_
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.helpers.AsyncEpoxyController
import com.rendarel.android.screens.tickets.adapter.models.EmptyTicketsModel_

class TicketsController : AsyncEpoxyController<List<TicketState>>() {
    var onBuyTicketItemClick: ((Lot) -> Unit)? = null
    var onEditGuestClicked: ((TicketState.GuestItem) -> Unit)? = null
    var onOpenTicketClicked: ((TicketState.GuestItem) -> Unit)? = null
    var onEditFormClicked: ((TicketState.GuestItem) -> Unit)? = null
    /**
     * Must be assigned before `buildModels` receives an empty list, or reading it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var emptyItem: EmptyTicketsModel_

    private fun buildBoughtItem(item: TicketState.Bought) {
        BoughtTicketModel_()
            .id(item.ticket.id, item.ticket.auctionId)
            .item(item)
            .addTo(this)
    }

    private fun buildBuyItem(item: TicketState.Buy) {
        BuyTicketModel_()
            .id(item.ticket.id)
            .item(item)
            .lotListener(onBuyTicketItemClick)
            .addTo(this)
    }

    private fun buildGuestItem(item: TicketState.GuestItem) {
        TicketGuestModel_()
            .ticketInfo(
                item.ticket.id.toString(),
                item.guest.guid
            )
            .item(item)
            .longClickListener(onEditGuestClicked)
            .visibilityListener(onOpenTicketClicked)
            .clickListener(onEditFormClicked)
            .addTo(this)
    }

    override fun buildModels(tickets: List<TicketState>) {
        if (tickets.isEmpty()) {
            emptyItem.addTo(this)
        } else {
            // States that are none of the three handled subtypes produce no row.
            tickets.forEach {
                if (it is TicketState.Buy) {
                    buildBuyItem(it)
                } else if (it is TicketState.Bought) {
                    buildBoughtItem(it)
                } else if (it is TicketState.GuestItem) {
                    buildGuestItem(it)
                }
            }
        }
    }
}
