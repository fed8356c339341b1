/*
 * Sealed hierarchy of actions for an auction intro screen: loading it from a URI, a notification
 * or an id, reporting an error or the loaded auction with bids, user and digital-seen state,
 * ending or cancelling, updating the user, and a nested group for enabling notifications.
 */
package com.rendarel.android.redux.actions

import android.content.Context
import android.net.Uri
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.User

sealed class IntroAction {
    data class LoadFromUri(val uri: Uri) : IntroAction()
    data class LoadFromNotification(val auctionId: Int) : IntroAction()
    data class Load(val auctionId: Int) : IntroAction()
    /**
     * The throwable is private, so it counts in equality and toString but cannot be read from
     * outside.
     */
    data class Error(private val error: Throwable) : IntroAction()
    data class Loaded(
            val auction: Auction,
            val bids: List<Bid>,
            val user: User,
            val digitalSeen: AuctionDigitalSeen
    ) : IntroAction()

    data class End(val isCompleted: Boolean, val buyTickets: Boolean) : IntroAction()
    object Cancel : IntroAction()

    data class UpdateUser(val user: User) : IntroAction()

    /**
     * A nested sealed parent lets one when branch match all three notification actions.
     */
    sealed class Notifications : IntroAction() {
        data class Enable(val context: Context) : Notifications()
        object Enabled : Notifications()
        data class Error(private val error: Throwable) : Notifications()
    }
}
