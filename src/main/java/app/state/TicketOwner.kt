/*
 * Tells whether a ticket belongs to the user or to a guest.
 */
package app.state

enum class TicketOwner {
    MY,
    GUEST
}
