/*
 * Middleware that runs the ticket form's load and submit actions against the ticket repository.
 * Load fetches the form for the action's guest and dispatches Success with its fields. Submit
 * checks the current session's validatable fields, then either prompts about required fields or
 * sends every form to the repository. Both paths dispatch show progress before the repository call
 * and hide progress after it.
 */
package app.middleware

import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.FormValidatable
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.TicketFormAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import app.state2.AppState
import app.util.ResourceUtils
import redux.Store
import redux.ActionHandler
import kotlinx.coroutines.launch

class TicketFormMiddleware(
    private val ticketRepository: TicketRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), TicketRepository by ticketRepository {

    private val loadAction = ActionHandler<AppState, TicketFormAction.Form.Load>(false, TicketFormAction.Form.Load::class) { store, load, _ ->
        launch {
            val guestGuid = load.guestGuid

            store.dispatch(showProgressAction)

            ticketRepository.getTicketForm(guestGuid)
                .withResult(LoadResultCallback(store))

            store.dispatch(hideProgressAction)
        }
    }

    private val submitAction = ActionHandler<AppState, TicketFormAction.Form.Submit>(false, TicketFormAction.Form.Submit::class) { store, form, _ ->
        launch {
            // Without an active ticket form session, submit does nothing, not even a prompt.
            val session = store.state.ticketFormState ?: return@launch
            val guestGuid = session.guestGuid ?: ""
            val forms = session.ticketForms

            val isEditable = forms.filterIsInstance<FormValidatable>()

            // Only FormValidatable fields are checked. Example: three fields, two validatable, one
            // of them invalid, gives false and the prompt.
            val validFields = isEditable.isEmpty() || isEditable.all { it.isValid() }

            if (!validFields) {
                val msg = ResourceUtils.getString2(R.string.form_check_required_fields)
                store.dispatch(DialogAction.PromptTextMessage(msg))
                return@launch
            }

            store.dispatch(showProgressAction)

            // Success and error go to separate callbacks. The Submit action is kept so the error
            // path gets it.
            ticketRepository.submitTicketForm(guestGuid, forms)
                .withResult(SubmitSuccessCallback(store, guestGuid), SubmitErrorCallback(store, form))

            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Registers both handlers, load first, then submit.
     */
    override fun reducers() = listOf(loadAction, submitAction)

    private class LoadResultCallback(private val store: Store<AppState>) : (List<CustomFormData>) -> Unit {

        override fun invoke(result: List<CustomFormData>) {
            store.dispatch(TicketFormAction.Form.Success(result))
        }
    }

    private class SubmitSuccessCallback(
        private val store: Store<AppState>,
        private val guestGuid: String
    ) : (Boolean) -> Unit {

        /**
         * The submitted flag is not read. The guest is marked first, then the confirmation is
         * shown and the session ends.
         */
        override fun invoke(submitted: Boolean) {
            store.dispatch(TicketFormAction.MarkGuestFormSubmitted(guestGuid))
            store.dispatch(DialogAction.PromptTextMessage(ResourceUtils.getString2(R.string.form_submitted)))
            store.dispatch(TicketFormAction.Session.End)
        }

    }

    /**
     * Declared inner so it can call the middleware's handleError with the original Submit action.
     */
    private inner class SubmitErrorCallback(
        private val store: Store<AppState>,
        private val form: TicketFormAction.Form.Submit
    ) : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            handleError(store, error, form)
        }

    }
}
