/*
 * Handles the contact form's send request. On SendMessage.Start it forwards the action, then in a
 * coroutine shows progress and calls sendMessage through the delegated ContactRepository. Both
 * outcomes hide progress first; success then shows a centered long toast, and failure calls
 * handleError and dispatches Failed.
 */
package app.middleware

import android.view.Gravity
import android.widget.Toast
import app.state2.AppState
import app.util.ResourceUtils.getString2
import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ContactRepository
import com.rendarel.android.redux.actions.ContactAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.launch
import redux.ActionHandler

/**
 * Delegation makes sendMessage resolve to the injected repository, so the handler below calls it
 * as if it were a member.
 */
internal class ContactMiddleware(private val repository: ContactRepository, appExecutors: AppExecutors) : BaseMiddleware<AppState>(appExecutors), ContactRepository by repository {

    override fun reducers() = listOf(sendMessageAction)

    private val sendMessageAction = ActionHandler<AppState, ContactAction.SendMessage.Start>(false, ContactAction.SendMessage.Start::class) { store, action, next ->
        // the action is passed on before the message is sent
        next(action)
        // Progress appears only inside the coroutine, after next has already returned.
        launch {
            store.dispatch(showProgressAction)
            sendMessage(
                name = action.name,
                email = action.email,
                phone = action.phone,
                organizationName = action.organizationName,
                comments = action.comments
            ).withResult({
                store.dispatch(hideProgressAction)
                store.dispatch(DialogAction.ShowToast(getString2(R.string.comment_sent), Toast.LENGTH_LONG, Gravity.CENTER))
            }, {
                store.dispatch(hideProgressAction)
                handleError(store, it, action)
                // A null error message falls back to the unknown-error string, so Failed always
                // carries text.
                store.dispatch(ContactAction.SendMessage.Failed(it.message ?: getString2(R.string.unknown_error)))
            })
        }
    }

}
