/*
 * Turns recurring-donation actions into the ZalbeVelState held in AppState: a full download sets a
 * loading flag and then rebuilds the active and completed lists, and a status update is handed to
 * updateItemStatus.
 */
package app.redux.reducers

import app.state.ZalbeVelState
import app.state2.AppState
import com.rendarel.android.data.models.local.RecurringDonationItem
import com.rendarel.android.redux.actions.RecurringDonationAction
import redux.ActionReducer

/**
 * Start and Error change only loadingState and keep the lists already held; Success replaces the
 * whole ZalbeVelState.
 */
val DownloadAll = ActionReducer(
    true,
    RecurringDonationAction.DownloadAll::class
) { state: AppState, action: RecurringDonationAction.DownloadAll ->
    state.copy(
        zalbeVelState = when (action) {
            is RecurringDonationAction.DownloadAll.Start ->
                state.zalbeVelState.copy(
                    loadingState = ZalbeVelState.LoadingState.LOADING
                )
            is RecurringDonationAction.DownloadAll.Success ->
                action.donations.buildDonationsState()
            is RecurringDonationAction.DownloadAll.Error ->
                state.zalbeVelState.copy(
                    loadingState = ZalbeVelState.LoadingState.LOADING_FAILED
                )
        }
    )
}

val Update = ActionReducer(
    true,
    RecurringDonationAction.Update::class
) { state: AppState, update: RecurringDonationAction.Update ->
    state.copy(
        zalbeVelState = when (update) {
            is RecurringDonationAction.Update.DonationStatus ->
                state.zalbeVelState.updateItemStatus(update.id, update.status)
        }
    )
}

/**
 * Splits items by status, keeping their input order: PAUSED items go into the completed list with
 * COMPLETED ones, and any other status is left out.
 */
private fun List<RecurringDonationItem>.buildDonationsState(): ZalbeVelState {
    val active = mutableListOf<RecurringDonationItem>()
    val completed = mutableListOf<RecurringDonationItem>()

    for (item in this) {
        when (item.status) {
            RecurringDonationItem.Status.ACTIVE -> active.add(item)
            RecurringDonationItem.Status.COMPLETED -> completed.add(item)
            RecurringDonationItem.Status.PAUSED -> completed.add(item)
            else -> {}
        }
    }

    // Built only from a successful download, so loadingState is LOADING_SUCCESS.
    return ZalbeVelState(
        active, completed,
        ZalbeVelState.LoadingState.LOADING_SUCCESS
    )
}
