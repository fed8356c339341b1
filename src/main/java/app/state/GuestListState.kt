/*
 * Keeps guests in a String-keyed map, a separate set of queried guest strings and the search text.
 */
package app.state

import com.rendarel.android.data.models.local.AuctionGuest

data class GuestListState(
    val guestList: Map<String, AuctionGuest>,
    val queriedGuests: Set<String>,
    val searchQuery: String
) {
    companion object DefaultStateFactory {
        /**
         * Starts with no guests, no queried entries and an empty query.
         */
        fun createInitial() = GuestListState(
            guestList = mapOf(),
            queriedGuests = setOf(),
            searchQuery = ""
        )
    }
}
