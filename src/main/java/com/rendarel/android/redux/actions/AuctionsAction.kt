/*
 * Defines the actions for the auctions part of the redux store: assigning a paddle number and then
 * posting a follow-up action, loading the auction list, and changing search, filter or sort. Both
 * request groups go from Start to Success or Error, so a reducer can match each step with an
 * exhaustive when.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.states.Filter
import com.rendarel.android.redux.states.Sort

sealed class AuctionsAction{

    sealed class AssignAndPostAction : AuctionsAction() {
        /**
         * actionToPostAfterSuccess is typed Any?, so any action object can travel with the
         * request, or null when there is none.
         */
        data class Start(val auctionId: Int, val actionToPostAfterSuccess: Any?) : AssignAndPostAction()
        data class Success(val paddleNumber: String) : AssignAndPostAction()
        data class Error(private val throwable: Throwable) : AssignAndPostAction()
    }

    sealed class Load : AuctionsAction() {

        sealed class List : Load() {
            object Start : List()
            object HideProgress: List()
            /**
             * The list type is written fully qualified because the nested sealed class List
             * shadows kotlin.collections.List here.
             */
            data class Success(val list: kotlin.collections.List<Auction>): List()
            data class Error(private val error: Throwable) : List()

        }
    }

    sealed class Change : AuctionsAction() {
        data class SearchBy(val query: String)  : Change()
        data class FilterBy(val filter: Filter)  : Change()
        data class SortBy(val sort: Sort)  : Change()
    }
}
