/*
 * Maintains AppState.searchState: the query, the selected tab, the ids of recently scanned lots,
 * the QR scan status and searchLots, the filtered list for the current tab. Whenever the query or
 * the recent-scan set changes, searchLots is recomputed by resolving ids to lots in mainState.lots
 * and filtering them on the query. ChangeTab only switches the tab, so searchLots keeps the
 * previous list until the next SearchBy.
 */
package app.redux.reducers

import app.state.ScanStatus
import app.state2.AppState
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.SearchAction
import com.rendarel.android.redux.states.SearchTab
import redux.ActionReducer

object SearchReducer {

    val searchReducer: ActionReducer<AppState, SearchAction> = ActionReducer(matchSubclasses = true, actionClass = SearchAction::class) { appState, action ->
        appState.copy(searchState = when (action) {
            is SearchAction.SearchBy -> appState.searchState.copy(searchQuery = action.query,
                    searchLots = filterLots(
                            lots = getLotsForTab(searchTab = appState.searchState.tab, appState = appState),
                            searchQuery = action.query))

            is SearchAction.ChangeTab -> appState.searchState.copy(tab = action.tab)

            is SearchAction.LotQrRecognized -> {
                // Ids are kept in a set, so scanning the same lot twice leaves recentScans
                // unchanged.
                val recentScans = appState.searchState.recentScans.addRecentScan(action.lot)
                // A recognised scan switches to RECENT_SCANNED and filters the updated scans using
                // the query already in state.
                appState.searchState.copy(
                        scanStatus = ScanStatus.SUCCESS,
                        tab = SearchTab.RECENT_SCANNED,
                        recentScans = recentScans,
                        searchLots = filterLots(
                                lots = getLotsForRecentScans(appState = appState, recentScans = recentScans),
                                searchQuery = appState.searchState.searchQuery))
            }
            SearchAction.LotQrNotRecognized -> appState.searchState.copy(scanStatus = ScanStatus.FAILURE)

            SearchAction.ResetScanState -> appState.searchState.copy(scanStatus = ScanStatus.NOP)

            is SearchAction.DeleteRecent -> {
                val recentScans = appState.searchState.recentScans.removeRecentScan(action.lot.id)
                appState.searchState.copy(
                        recentScans = recentScans,
                        searchLots = filterLots(
                                lots = getLotsForRecentScans(appState = appState, recentScans = recentScans),
                                searchQuery = appState.searchState.searchQuery))
            }

            else -> appState.searchState
        })
    }

    /**
     * Add new lot to recent scans.
     */
    private fun Set<Int>.addRecentScan(lot: Lot) = this.toMutableSet() + lot.id

    /**
     * Remove lot from recent scans.
     */
    private fun Set<Int>.removeRecentScan(lotId: Int) = this.toMutableSet().apply {
        remove(lotId)
    }

    private fun getLotsForRecentScans(appState: AppState, recentScans: Set<Int>): List<Lot> {
        // Ids with no entry in mainState.lots are dropped, and the result follows the set's
        // iteration order.
        return recentScans
                .mapNotNull { appState.mainState.lots[it] }
    }

    private fun filterLots(lots: List<Lot>, searchQuery: String): List<Lot> {
        // The fields are joined with no separator and compared ignoring case, so an empty query
        // keeps every lot and a match may span two fields; for example, name "ab" with description
        // "cd" matches the query "bc".
        return lots.filter {
            "${it.name}${it.description}${it.categoryName}${it.itemCode}${it.donor}".contains(searchQuery, true)
        }
    }

    private fun getLotsForTab(searchTab: SearchTab, appState: AppState): List<Lot> {
        return when (searchTab) {
            // Only the SEARCH tab searches all lots; every other tab searches the recent scans.
            SearchTab.SEARCH -> appState.mainState.lots.values.toList()
            else -> getLotsForRecentScans(appState = appState, recentScans = appState.searchState.recentScans)
        }
    }
}
