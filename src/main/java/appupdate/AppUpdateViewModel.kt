/*
 * Dispatches a Home navigation action to the shared store, unlocking the menu and using fast fade
 * animations.
 */
package appupdate

import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.R
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.store.MainStore

class AppUpdateViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    fun navigateHome() {
        val action = NavigationAction.Home()
        // The fields are set before dispatch so the action carries them when it reaches the store.
        action.lockMenu = MenuLock.UNLOCK
        action.outAnimation = R.anim.fast_fade_out
        action.inAnimation = R.anim.fast_fade_in
        store.dispatch(action)
    }
}
