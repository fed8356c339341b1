/*
 * Holds the auction list's filter, sort order and search text with an Int-keyed auction map, a
 * separate ordered Int list and two flags. Every field is a val, so a change means building a new
 * value, for example with copy.
 */
package app.state

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort

data class AuctionsListState(
    val filter: Filter,
    val sortBy: Sort,
    val search: String,
    val auctions: Map<Int, Auction>,
    val ordered: List<Int>,
    val hasMyEvents: Boolean,
    val isLoading: Boolean,
) {
    companion object DefaultStateFactory {
        /**
         * The starting state is Filter.ALL, Sort.DATE, an empty search, empty collections and both
         * flags false.
         */
        fun createInitial() = AuctionsListState(
            filter = Filter.ALL,
            sortBy = Sort.DATE,
            search = "",
            auctions = mapOf(),
            ordered = listOf(),
            hasMyEvents = false,
            isLoading = false
        )
    }
}
