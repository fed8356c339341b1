/*
 * Exposes flags from the store's main state as LiveData and turns UI commands into store actions.
 * State flows from liveState through MainStateSelector into two boolean streams via their selector
 * objects. Each command goes the other way, dispatching one LanlaLioAction to the store, and the
 * resulting state reaches observers through those streams.
 */
package lanlalio

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.redux.actions.LanlaLioAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.livedata.filterNonNull
import app.livedata.mapNonNull

class LanlaLioViewModel(
    store: MainStore
) : BaseViewModel<AppState>(store) {

    private val state: LiveData<MainState> = liveState.filterNonNull().mapNonNull(MainStateSelector)
    val verifyDialogVisible: LiveData<Boolean> = state.filterNonNull().mapNonNull(VerifyDialogSelector)
    /**
     * Despite its name, this stream emits the main state's isBlockingProgressVisible flag, as
     * chosen by PushVerifiedSelector.
     */
    val pushVerified: LiveData<Boolean> = state.filterNonNull().mapNonNull(PushVerifiedSelector)



    object MainStateSelector : (AppState) -> MainState {
        override fun invoke(appState: AppState): MainState {
            return appState.mainState
        }
    }

    object VerifyDialogSelector : (MainState) -> Boolean {
        override fun invoke(state: MainState): Boolean {
            return state.isVerificationDialogShown
        }

    }

    object PushVerifiedSelector : (MainState) -> Boolean {
        override fun invoke(state: MainState): Boolean {
            return state.isBlockingProgressVisible
        }

    }


    /**
     * This only dispatches an action, and observers learn of the change through
     * verifyDialogVisible.
     */
    fun dismissVerifyDialog() {
        store.dispatch(LanlaLioAction.ChangeVerifyDialogState(showDialog = false))
    }

    fun showVerifyDialog() {
        store.dispatch(LanlaLioAction.ChangeVerifyDialogState(showDialog = true))
    }

    fun startCreateFactor() {
        store.dispatch(LanlaLioAction.CreateFactor.Start)
    }

    /**
     * The challenge sid is passed through unchanged inside the action.
     */
    fun approveChallenge(challengeSid: String) {
        store.dispatch(LanlaLioAction.VerifyChallenge.Approve(challengeSid))
    }


    fun declineChallenge(challengeSid: String) {
        store.dispatch(LanlaLioAction.VerifyChallenge.Decline(challengeSid))
    }

    /**
     * Reads the store's current state synchronously instead of waiting for a LiveData emission.
     */
    fun isVerifyDialogVisible(): Boolean {
        return store.state.mainState.isVerificationDialogShown
    }

}
