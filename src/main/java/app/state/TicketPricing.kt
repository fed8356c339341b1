/*
 * Tells whether a ticket is at full price or has a discount applied.
 */
package app.state

enum class TicketPricing {
    FULL,
    DISCOUNT_APPLIED;
}
