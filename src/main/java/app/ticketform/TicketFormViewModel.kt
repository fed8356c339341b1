/*
 * Exposes slices of the store's ticketFormState as LiveData and turns each user step into a
 * dispatched action. The screen observes guestGuid to load the forms, observes customFormData to
 * draw them, and then sends edits through the update and select methods. goBack and canSubmit
 * follow the end of the session. The view model keeps no state of its own; it reads and writes
 * only through the store.
 */
package app.ticketform

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.filter
import app.livedata.filterNonNull
import app.livedata.map
import app.state2.AppState
import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormCheckBoxGroup
import com.rendarel.android.data.models.local.FormDate
import com.rendarel.android.data.models.local.FormNumber
import com.rendarel.android.data.models.local.FormRadioGroup
import com.rendarel.android.data.models.local.FormSelect
import com.rendarel.android.data.models.local.FormText
import com.rendarel.android.data.models.local.FormTextArea
import com.rendarel.android.data.models.local.FormValue
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.TicketFormAction
import com.rendarel.android.redux.store.MainStore

/** The ticket holder's custom forms: loaded for the session's guest, edited field by field, submitted. */
class TicketFormViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    /**
     * The value is null when AppState holds no ticketFormState. The derived streams below all
     * handle that case.
     */
    private val formState = liveState.map { it.ticketFormState }

    /**
     * The guid is emitted only while the session is active, and nulls are dropped.
     * distinctUntilChanged re-emits only a different guid, so an observer that loads forms on each
     * value loads once per guest.
     */
    val guestGuid: LiveData<String> = Transformations.distinctUntilChanged(
        formState.map { state -> state?.guestGuid?.takeIf { state.isSessionActive } }.filterNonNull().map { it!! }
    )

    /**
     * A null form list is dropped, and a list equal to the previous one is not emitted again.
     */
    val customFormData: LiveData<List<CustomFormData>> =
        Transformations.distinctUntilChanged(formState.map { it?.ticketForms }.filterNonNull().map { it!! })

    /** Emits when the session ended after the forms were sent. */
    val canSubmit: LiveData<Boolean> = Transformations.distinctUntilChanged(
        formState.map { it != null && !it.isSessionActive }
    ).filter { it }

    /**
     * A null guid dispatches nothing.
     */
    fun loadForm(guestGuid: String?) {
        guestGuid?.let { dispatch(TicketFormAction.Form.Load(it)) }
    }

    /**
     * Submit carries no data; the form that is sent is the one held in the store state.
     */
    fun submit() = dispatch(TicketFormAction.Form.Submit)

    /**
     * Reads the store snapshot rather than the LiveData, so it works even if nothing is observing.
     * Without a guid nothing is dispatched.
     */
    fun openGuestAuction() {
        currentState().ticketFormState?.guestGuid?.let { dispatch(AuctionGuestAction.Open(it)) }
    }

    /**
     * The session is ended before the navigation action is dispatched, so the session state is
     * already closed by the time the screen changes.
     */
    fun goBack(action: NavigationAction) {
        dispatch(TicketFormAction.Session.End)
        dispatch(action)
    }

    /**
     * IncNumber carries a delta, so byValue = -1 asks for one less. ReplaceNumber below carries
     * the absolute value instead.
     */
    fun updateFormNumber(item: FormNumber, byValue: Int) = dispatch(TicketFormAction.Change.IncNumber(item, byValue))

    fun replaceFormNumber(item: FormNumber, value: Long) = dispatch(TicketFormAction.Change.ReplaceNumber(item, value))

    fun updateFormDate(item: FormDate, date: String) = dispatch(TicketFormAction.Change.UpdateDate(item, date))

    fun updateFormCheckBox(item: FormCheckBoxGroup, value: FormValue, selected: Boolean) =
        dispatch(TicketFormAction.Change.UpdateCheckBox(item, value, selected))

    fun updateFormRadioGroup(item: FormRadioGroup, value: FormValue, selected: Boolean) =
        dispatch(TicketFormAction.Change.UpdateRadioGroup(item, value, selected))

    /**
     * A null value or query is passed on unchanged in the action.
     */
    fun filterAutocompleteLimitedModel(item: FormAutocomplete, value: FormValue?, query: String?) =
        dispatch(TicketFormAction.Change.FilterAutoCompleteLimited(item, value, query))

    fun selectAutocompleteLimitedValue(item: FormAutocomplete, value: FormValue?, anyValue: String?) =
        dispatch(TicketFormAction.Change.SelectAutocompleteLimitedValue(item, value, anyValue))

    fun selectValue(item: FormSelect, value: FormValue) = dispatch(TicketFormAction.Change.SelectValue(item, value))

    /**
     * Asks the store to show or hide the option list of this select field.
     */
    fun toggleItemValuesVisibility(item: FormSelect) = dispatch(TicketFormAction.Change.ToggleSelectValueVisibility(item))

    fun updateFormText(item: FormText, text: String) = dispatch(TicketFormAction.Change.UpdateFormText(item, text))

    fun updateFormTextArea(item: FormTextArea, text: String) = dispatch(TicketFormAction.Change.UpdateFormTextArea(item, text))
}
