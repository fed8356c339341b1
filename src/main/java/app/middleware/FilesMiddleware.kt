/*
 * Loads tutorial files when a start-load action arrives, fetching them through the delegated
 * `FilesRepository` inside `launch`. On success the tutorials are dispatched, and the tutorial
 * screen is opened if the `SessionPrefs` flag is still unset. On failure the error is logged and
 * dispatched as an error action.
 */
package app.middleware

import app.state2.AppState
import app.util2.Logger
import app.util2.SessionPrefs
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FilesRepository
import com.rendarel.android.redux.actions.FilesActions
import com.rendarel.android.redux.actions.NavigationAction
import kotlinx.coroutines.launch
import redux.ActionHandler

class FilesMiddleware(
    private val repository: FilesRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), FilesRepository by repository {

    override fun reducers() = listOf(loadTutorialsEffect)

    private val loadTutorialsEffect: ActionHandler<AppState, FilesActions.Tutorials.StartLoad> =
        ActionHandler(false, FilesActions.Tutorials.StartLoad::class) { store, _, _ ->
            launch {
                val result = getTutorials()
                result.withResult({
                    store.dispatch(FilesActions.Tutorials.Success(it))
                    // Show the tutorial automatically the first time tutorials are loaded
                    if (!SessionPrefs.isTutorialDisplayed()) {
                        store.dispatch(NavigationAction.Tutorial())
                        // The flag is set only on a successful load, after navigation. A failed
                        // load leaves it unset, so a later successful load still opens the
                        // tutorial.
                        SessionPrefs.setTutorialDisplayed(true)
                    }
                }, {
                    Logger.logError(TAG, "Can't download tutorials", it)
                    // The error is dispatched so it reaches the store as well as the log.
                    store.dispatch(FilesActions.Tutorials.Error(it))
                })
            }
        }

    companion object {
        /**
         * Used as the log tag for errors from this middleware.
         */
        const val TAG = "FilesMiddleware"
    }
}
