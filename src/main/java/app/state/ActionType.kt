/*
 * Names four action kinds as enum constants with fixed declaration order.
 */
package app.state

enum class ActionType {
    NOTIFICATIONS,
    ADD_CC,
    SPONSOR,
    TICKETS
}
