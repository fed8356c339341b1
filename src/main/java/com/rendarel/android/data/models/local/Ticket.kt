/*
 * Pairs a ticket id and quantity with that ticket's Bid list.
 */
package com.rendarel.android.data.models.local

data class Ticket(
        val ticketId: Int,
        val ticketQuantity: Int,
        val bids: List<Bid>
)
