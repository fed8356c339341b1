/*
 * Keeps the auction guest list part of AppState: a load result is stored as a map keyed by guid,
 * and a search recomputes the set of guids that match a query. Both typed reducers are chained
 * into combinedReducer, so callers can pass it any action, and each reducer reacts only to its own
 * action class.
 */
package app.redux.reducers

import app.state2.AppState
import app.util.ErrorParser.equalsIgnoreCaseNullable
import com.rendarel.android.data.models.local.AuctionGuest
import com.rendarel.android.redux.actions.AuctionGuestListAction
import redux.compose
import redux.ActionReducer

object AuctionGuestListReducer {

    /**
     * Start and Error leave the guest list untouched. On Success the map is rebuilt from scratch
     * and the matches are recomputed with an empty query, while searchQuery keeps its previous
     * value.
     */
    val loadReducer = ActionReducer<AppState, AuctionGuestListAction.Load>(true, AuctionGuestListAction.Load::class) { state, action ->
        val guestListState = when (action) {
            is AuctionGuestListAction.Load.Success -> state.guestList.copy(
                guestList = guestsByGuid(action.guestList),
                queriedGuests = searchGuestIds(action.guestList, query = "")
            )
            is AuctionGuestListAction.Load.Error, is AuctionGuestListAction.Load.Start -> state.guestList
        }

        state.copy(guestList = guestListState)
    }

    val searchByReducer = ActionReducer<AppState, AuctionGuestListAction.SearchBy>(true, AuctionGuestListAction.SearchBy::class) { state, action ->
        state.guestList.let { guestListState ->
            state.copy(guestList = guestListState.copy(
                queriedGuests = searchGuestIds(guestListState.guestList.values, action.query),
                searchQuery = action.query
            ))
        }
    }

    // Chains the typed reducers so each action passes through all of them in order
    val combinedReducer: (AppState, Any) -> AppState = listOf<(AppState, Any) -> AppState>(
        loadReducer,
        searchByReducer
    ).reduce { acc, reducer ->
        acc compose reducer
    }

    /**
     * Returns the guid of each guest whose email, fullName() or phone passes
     * equalsIgnoreCaseNullable against the query. The result is a set, so duplicate guids
     * collapse.
     */
    private fun searchGuestIds(guestList: Collection<AuctionGuest>, query: String): Set<String> =
        guestList.filter { guest ->
            guest.email.equalsIgnoreCaseNullable(query) ||
                    guest.fullName().equalsIgnoreCaseNullable(query) ||
                    guest.phone.equalsIgnoreCaseNullable(query)

        }.map { guest -> guest.guid }.toSet()

    /**
     * With associateBy, if two guests share a guid, the later one in the list wins.
     */
    private fun guestsByGuid(guestList: List<AuctionGuest>): Map<String, AuctionGuest> =
        guestList.associateBy { guest -> guest.guid }
}
