/*
 * Holds search state: the found lots, recent scans as a set of ints with no duplicates, the query,
 * the chosen tab and the last scan result.
 */
package app.state

import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.states.SearchTab

data class SearchState(
    val searchLots: List<Lot>,
    val recentScans: Set<Int>,
    val searchQuery: String,
    val tab: SearchTab,
    val scanStatus: ScanStatus
) {
    companion object {
        /**
         * Starts empty, on the SEARCH tab, with scan status NOP.
         */
        fun createInitial(): SearchState = SearchState(
            searchLots = listOf(),
            recentScans = setOf(),
            searchQuery = "",
            tab = SearchTab.SEARCH,
            scanStatus = ScanStatus.NOP
        )
    }
}
