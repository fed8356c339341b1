/*
 * Declares the ticket operations: sending a guest invite, pricing cover fees for an item and
 * quantity, applying a discount code, loading custom forms and ticket questions, updating a guest
 * with answers, submitting forms and purchasing. Every member suspends and returns a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.CoverFeesTicket
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.Discount
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Ticket
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.data.models.remote.SendInviteResponse

interface TicketRepository {

    suspend fun sendGuestInvite(guid: String) : Result<SendInviteResponse>

    suspend fun getCoverFeesAmount(itemId: Int, quantity: Int): Result<CoverFeesTicket>

    /**
     * The discount is passed as a String code together with the number of items it should cover.
     */
    suspend fun applyDiscount(ticketId: Int, discount: String, itemsCount: Int): Result<Discount>

    suspend fun getTicketForm(guestGuid: String): Result<List<CustomFormData>>

    suspend fun getTicketQuestions(ticketId: Int, guestGuid: String): Result<List<TicketQuestion>>

    /**
     * Answers are passed as a map of String to String alongside the guest, and the result holds a
     * Guest.
     */
    suspend fun updateTicketGuestInfo(
        guest: Guest,
        answers: Map<String, String>
    ): Result<Guest>

    suspend fun submitTicketForm(
        guestGuid: String,
        forms: List<CustomFormData>
    ): Result<Boolean>

    /**
     * The credit card is the only nullable argument; payLater and coverFees are separate flags.
     */
    suspend fun purchaseTicket(
        ticketId: Int,
        auctionId: Int,
        count: Int,
        discountId: Int,
        gatewayId: Int,
        coverFees: Boolean,
        creditCard: CreditCard?,
        payLater: Boolean
    ): Result<Ticket>

}
