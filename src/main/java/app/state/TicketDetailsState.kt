/*
 * Gathers the data for paying for one ticket: ticket and guest ids, owner, saved cards, pricing
 * type, optional discount and cover-fees ticket, the total, and flags for purchase, address and
 * card type.
 */
package app.state

import com.rendarel.android.data.models.local.CoverFeesTicket
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Discount

/**
 * discount and ticketCoverFees are nullable, so readers must handle their absence.
 */
data class TicketDetailsState(
    val ticketId: Int,
    val guestGuid: String,
    val ticketOwner: TicketOwner,
    val creditCards: List<CreditCard>,
    val priceType: TicketPricing,
    val discount: Discount?,
    val isTicketBought: Boolean,
    val isRequiredAddressToPay: Boolean,
    val ticketCoverFees: CoverFeesTicket?,
    val grandTotal: Double,
    val coverFees: Boolean,
    val isAmexBankCard: Boolean
) {
    companion object {
        /**
         * Starts with ticketId 0, an empty guestGuid, owner MY, FULL pricing, no discount or
         * cover-fees ticket, a total of 0.0 and every flag false.
         */
        fun createInitial(): TicketDetailsState =
            TicketDetailsState(
                ticketId = 0,
                guestGuid = "",
                ticketOwner = TicketOwner.MY,
                creditCards = listOf(),
                priceType = TicketPricing.FULL,
                discount = null,
                isTicketBought = false,
                isRequiredAddressToPay = false,
                ticketCoverFees = null,
                grandTotal = 0.0,
                coverFees = false,
                isAmexBankCard = false
            )
    }
}
