/*
 * Defines the actions for the ticket details screen, grouped by concern: starting and ending a
 * session, buying a lot and the buy's outcome, applying a discount code, fetching and toggling
 * cover fees, and changing the card. Requests carry a ticket id and item count, and each Success
 * variant carries the model that came back.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.CoverFeesTicket
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Lot

sealed class TicketDetailsAction {

    sealed class Session {
        data class Start(val ticket: Lot, val guestGuid: String) : Session()
        object End : Session()
    }

    sealed class Ticket: TicketDetailsAction(){
        data class Buy(val lot: Lot,
                       val itemsCount: Int,
                       val total: Double,
                       val discount: com.rendarel.android.data.models.local.Discount?,
                       val creditCard: CreditCard?,
                       val coverFees: Boolean,
                       val payLater: Boolean) : Ticket()
        /**
         * The model Ticket is named in full because the nested Ticket class shadows it here, and
         * the same holds for Discount in Buy and at Discount.Success.
         */
        data class Success(val ticket: com.rendarel.android.data.models.local.Ticket) : Ticket()
        data class RequireAddressToPay(val isRequired: Boolean) : Ticket()
        data class QuantityChanged(val itemsCount: Int) : Ticket()
    }

    sealed class Discount: TicketDetailsAction() {
        /**
         * The discount is passed as a plain code string, together with the ticket id and item
         * count.
         */
        data class Apply(val ticketId: Int, val discount: String, val itemsCount: Int) : Discount()
        data class Success(val discount: com.rendarel.android.data.models.local.Discount) : Discount()
    }

    sealed class CoverFees : TicketDetailsAction() {
        data class Get(val ticketId: Int, val itemsCount: Int) : CoverFees()
        data class Success(val coverFeesTicket: CoverFeesTicket) : CoverFees()
        data class StateChange(val isCoverFeeChecked: Boolean) : CoverFees()
    }

    data class CardChanged(val creditCard: CreditCard) : TicketDetailsAction()
}
