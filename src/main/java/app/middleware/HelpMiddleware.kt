/*
 * Loads help content when a start action arrives. The action is forwarded, then a launched
 * coroutine shows progress and fetches through the delegated repository. On either outcome it
 * hides progress before dispatching Success or Failed.
 */
package app.middleware

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.HelpRepository
import com.rendarel.android.redux.actions.HelpAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import app.state2.AppState
import redux.ActionHandler
import kotlinx.coroutines.launch

class HelpMiddleware(
    helpRepository: HelpRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), HelpRepository by helpRepository {

    override fun reducers(): List<ActionHandler<AppState, HelpAction.Load.Start>> {
        return listOf(loadHelpList)
    }

    private val loadHelpList = ActionHandler<AppState, HelpAction.Load.Start>{
        store, action, next->
        next.invoke(action)
        launch {
            store.dispatch(showProgressAction)
            // Hiding comes first in each branch, so progress is gone before the result action
            // reaches reducers. On error, the failure also goes to handleError together with the
            // original start action.
            getHelp().withResult(
                success = {
                    store.dispatch(hideProgressAction)
                    store.dispatch(HelpAction.Load.Success(it))
                },
                error = {
                    store.dispatch(hideProgressAction)
                    store.dispatch(HelpAction.Load.Failed)
                    handleError(store, it, action)
                }
            )
        }
    }

}
