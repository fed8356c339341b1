/*
 * Enumerates two ticket filter values, BUY and MY, in declared order.
 */
package com.rendarel.android.redux.states

enum class TicketFilter {
    BUY,
    MY
}
