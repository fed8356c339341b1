/*
 * Declares pairs of actions that prepare puzzle, fundraiser and donation URLs. Each Start holds
 * the auction GUID plus any lot ID or slug, each Success holds the finished url, and
 * ClearPreparedUrl carries no data.
 */
package com.rendarel.android.redux.actions

sealed class EventPageAction {
    sealed class PreparePuzzleUrl: EventPageAction() {
        data class Start(val auctionGuid: String, val lotId: Int): PreparePuzzleUrl()
        data class Success(val url: String): PreparePuzzleUrl()
    }

    sealed class PrepareFundraiserUrl: EventPageAction() {
        data class Start(val auctionGuid: String, val slug: String): PrepareFundraiserUrl()
        data class Success(val url: String): PrepareFundraiserUrl()
    }

    sealed class PrepareDonationUrl: EventPageAction() {
        data class Start(val auctionGuid: String): PrepareDonationUrl()
        data class Success(val url: String): PrepareDonationUrl()
    }

    object ClearPreparedUrl: EventPageAction()
}
