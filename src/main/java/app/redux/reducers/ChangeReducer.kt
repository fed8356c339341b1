/*
 * Applies one form-editing action to the open ticket form. Each Change subtype goes to a matching
 * list helper from the ticket form reducer file, and that helper returns a new ticketForms list.
 * Only that list is swapped into a copy of the form state, and the copy is then placed into a copy
 * of AppState. A session start must have created the form state first, or the reducer throws.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.TicketFormAction

object ChangeReducer: (AppState, TicketFormAction.Change) -> AppState {
  override operator fun invoke(state: AppState, action: TicketFormAction.Change): AppState {
    // Only presence is checked, not isSessionActive, so after Session.End the kept form state
    // still accepts edits.
    val ticketFormState = state.ticketFormState ?: throw RuntimeException("Ticket form session not started")
    
    // The when is used as an expression, so every Change subtype needs a branch here; a new
    // subtype without one fails to compile.
    return when(action) {
      is TicketFormAction.Change.IncNumber -> ticketFormState.copy(ticketForms = incrementFormNumber(ticketFormState.ticketForms, action.formNumber, action.byValue))
      is TicketFormAction.Change.ReplaceNumber -> ticketFormState.copy(ticketForms = replaceFormNumber(ticketFormState.ticketForms, action.formNumber, action.withValue))
      is TicketFormAction.Change.SelectAutocompleteLimitedValue -> ticketFormState.copy(ticketForms = selectAutocompleteLimited(ticketFormState.ticketForms, action.formItem, action.formValue, action.anyValue))
      is TicketFormAction.Change.SelectValue -> ticketFormState.copy(ticketForms = selectFormValue(ticketFormState.ticketForms, action.formItem, action.formValue))
      is TicketFormAction.Change.ToggleSelectValueVisibility -> ticketFormState.copy(ticketForms = toggleVisibility(ticketFormState.ticketForms, action.formItem))
      is TicketFormAction.Change.UpdateCheckBox -> ticketFormState.copy(ticketForms = updateCheckBoxGroup(ticketFormState.ticketForms, action.formItem, action.value, action.selected))
      is TicketFormAction.Change.UpdateDate -> ticketFormState.copy(ticketForms = replaceDate(ticketFormState.ticketForms, action.item, action.dateFormatted))
      is TicketFormAction.Change.UpdateFormText -> ticketFormState.copy(ticketForms = updateFormText(ticketFormState.ticketForms, action.formItem, action.text))
      is TicketFormAction.Change.UpdateFormTextArea -> ticketFormState.copy(ticketForms = updateFormTextArea(ticketFormState.ticketForms, action.formItem, action.text))
      is TicketFormAction.Change.UpdateRadioGroup -> ticketFormState.copy(ticketForms = updateRadioGroup(ticketFormState.ticketForms, action.formItem, action.formValue, action.selected))
      is TicketFormAction.Change.FilterAutoCompleteLimited -> ticketFormState.copy(ticketForms = filterAutocompleteForms(ticketFormState.ticketForms, action.formItem, action.query))
    }.let { ticketFormState ->
      state.copy(ticketFormState = ticketFormState)
    }
  }
}
