package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Ticket

/**
 * Object with ticket receives from backend.
 */
data class RemoteTicket(
    val ticketId:       Int,
    val ticketQuantity: Int,
    val bids:           List<RemoteBid>
) {
    /**
     * Method to convert [RemoteTicket] to [Ticket].
     * @return Returns [Ticket].
     */
    fun toLocal(): Ticket = Ticket(
        ticketId        = ticketId,
        ticketQuantity  = ticketQuantity,
        bids            = bids.map { it.toLocal() }
    )
}
