/*
 * Actions for unassigning an auction: Start and Success identify it by Int id, Confirm carries the
 * whole Auction, and Error wraps the Throwable.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Auction

sealed class UnAssignUseAction {
    data class Start(val auctionId: Int) : UnAssignUseAction()
    data class Error(val error: Throwable) : UnAssignUseAction()
    data class Confirm(val auction: Auction) : UnAssignUseAction()
    data class Success(val auctionId: Int) : UnAssignUseAction()
}
