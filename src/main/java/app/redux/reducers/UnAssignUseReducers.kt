/*
 * Drives the flow for removing a user from an auction and writes three sub-states back in one
 * AppState copy. Confirm builds a new UnassignUserState for the chosen auction, Start marks it in
 * progress, and Error stores the error message. Success sets the sub-state to null, clears
 * currentPaddleNumber on that auction in auctionsState, and drops the auction from the profile's
 * userAuctions.
 */
package app.redux.reducers

import app.state.UnassignUserState
import app.state2.AppState
import com.rendarel.android.redux.actions.UnAssignUseAction
import redux.ActionReducer

val unAssignUseReducer = ActionReducer<AppState, UnAssignUseAction>(true, UnAssignUseAction::class) { state, action ->
    val unAssignState = state.unassignUserState
    // Declared as var so the Success branch can replace them. Every other action writes the
    // originals back unchanged.
    var newAuctionsState = state.auctionsState
    var newProfileState = state.profileState
    val newState = when (action) {
        is UnAssignUseAction.Confirm -> {
            // Replaces any existing unassign state, whatever its progress or error.
            UnassignUserState(action.auction, null, false)
        }
        is UnAssignUseAction.Start -> {
            // When no unassign state exists, Start and Error leave it null.
            unAssignState?.copy(inProgress = true)
        }
        is UnAssignUseAction.Success -> {
            // update auction list state
            newAuctionsState.auctions.toMutableMap().apply {
                // Only an auction already present under auctionId is changed. Otherwise the copied
                // map is stored as it was.
                this[action.auctionId]?.copy(currentPaddleNumber = null)?.let {
                    this[action.auctionId] = it
                }
            }
                .let {
                    newAuctionsState = newAuctionsState.copy(auctions = it)
                }

            // update profile auction list
            newProfileState.userAuctions
                .filter {
                    it.id != action.auctionId
                }
                .let {
                    newProfileState = newProfileState.copy(userAuctions = it)
                }

            // A null result removes the unassign state once the operation succeeds.
            null
        }
        is UnAssignUseAction.Error -> {
            unAssignState?.copy(
                inProgress = false,
                errorMessage = action.error.message
            )
        }
    }
    state.copy(
        unassignUserState = newState,
        auctionsState = newAuctionsState,
        profileState = newProfileState
    )
}
