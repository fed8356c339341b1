/*
 * Loads the user and checks the app version against a server minimum. GetUser shows progress,
 * fetches through the delegated UserRepository, and dispatches Success or hands the error to
 * handleError. GetAppVersion dispatches AppUpdate with the menu locked when the built-in version
 * is below the minimum. Neither handler calls next.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.UserRepository
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.launch
import redux.ActionHandler

internal class UserMiddleware(val repository: UserRepository, appExecutors: AppExecutors) : BaseMiddleware<AppState>(appExecutors), UserRepository by repository {

    override fun reducers() = listOf(getUserAction, getAppVersionAction)

    private val getUserAction = ActionHandler<AppState, UserAction.GetUser>(false, UserAction.GetUser::class) { store, action, _ ->
        launch {
            store.dispatch(showProgressAction)
            getUser().withResult({
                store.dispatch(UserAction.Success(it))
            }, {
                handleError(store, it, action)
            })
            // This follows withResult, so progress is hidden after success and after failure
            // alike.
            store.dispatch(hideProgressAction)
        }
    }

    private val getAppVersionAction = ActionHandler<AppState, UserAction.GetAppVersion>(false, UserAction.GetAppVersion::class) { store, _, _ ->
        launch {
            // When data is null the handler does nothing.
            getApp().data?.run {
                // minimumVersion needs at least three dot-separated integer parts. A non-numeric
                // part makes toInt throw, and fewer than three parts makes the index lookup throw.
                minimumVersion.split(".").map { it.toInt() }.also {
                    it[0].also { minMajorNumber ->
                        it[1].also { minMinorNumber ->
                            it[2].also { minPatchNumber ->
                                "3.9.9-2022.10.26-9ff90e-359".split("-").first().split(".").map { it.toInt() }.also {
                                    // The check below compares major, then minor, then patch, so
                                    // any current version greater than or equal to the minimum
                                    // counts as up to date. For example, minimum 3.10.0 against
                                    // current 3.9.9 has equal majors and minor 9 below 10, so the
                                    // update is dispatched. return@also leaves only the innermost
                                    // lambda, which skips the dispatch.
                                    it[0].also { curMajorNumber ->
                                        it[1].also { curMinorNumber ->
                                            it[2].also { curPatchNumber ->

                                                // current version is still up to date
                                                if (curMajorNumber > minMajorNumber || curMajorNumber >= minMajorNumber && (curMinorNumber > minMinorNumber || curMinorNumber >= minMinorNumber && (curPatchNumber > minPatchNumber || curPatchNumber >= minPatchNumber))) return@also

                                                // current version needs to be updated
                                                store.dispatch(NavigationAction.AppUpdate.apply {
                                                    // apply sets these fields on the AppUpdate value
                                                    // right before it is dispatched.
                                                    lockMenu = MenuLock.LOCK_CLOSED
                                                    inAnimation = R.anim.fast_fade_in
                                                    outAnimation = R.anim.fast_fade_out
                                                })
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
