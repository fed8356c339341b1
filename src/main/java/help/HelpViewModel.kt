/*
 * Passes the store's help entries and current auction to the help screen and sends tutorial
 * navigation through store actions.
 */
package help

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Help
import com.rendarel.android.redux.actions.FilesActions
import com.rendarel.android.redux.actions.HelpAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.store.MainStore
import app.livedata.map

class HelpViewModel(
    store: MainStore
    ) : BaseViewModel<AppState>(store) {

    val help: LiveData<List<Help>>
            get() {
                // Each read of this property can dispatch a load when the store holds no help
                // entries, and it returns a new mapped LiveData.
                if (store.state.help.isNullOrEmpty()) {
                    store.dispatch(HelpAction.Load.Start)
                }
                return liveState.map {
                    // A null state or null help maps to an empty list.
                    it?.help.orEmpty()
                }
            }

    fun getAuction(): Auction? {
        return store.state.mainState.auction
    }

    fun openTutorial() {
        // Tutorials are loaded only if none are held, and navigation is dispatched whether or not
        // a load started.
        if (store.state.tutorialsState.isEmpty()) {
            store.dispatch(FilesActions.Tutorials.StartLoad)
        }
        store.dispatch(NavigationAction.Tutorial(true))
    }
}
