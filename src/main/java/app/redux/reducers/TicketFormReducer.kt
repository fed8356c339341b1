/*
 * Combines the four ticket form reducers into one and holds the list helpers that the Change
 * reducer calls. Each helper takes the current form list and the item as the action carried it,
 * builds an edited copy, and returns a new list where entries equal to that item are replaced.
 * Matching is by equality, so an item that changed after the action was created matches nothing
 * and the list comes back unchanged. The checkbox helper matches by label instead.
 */
package app.redux.reducers

import app.state.TicketsState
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
import com.rendarel.android.redux.actions.TicketFormAction
import redux.compose
import redux.ActionReducer

private val sessionReducer = ActionReducer(true, TicketFormAction.Session::class, SessionReducer)

private val formReducer = ActionReducer(true, TicketFormAction.Form::class, FormReducer)

private val changeReducer = ActionReducer(true, TicketFormAction.Change::class, ChangeReducer)

private val markSubmittedReducer = ActionReducer(true, TicketFormAction.MarkGuestFormSubmitted::class, MarkGuestFormSubmittedReducer)

/**
 * The four reducers are folded left to right through compose in this listed order. reduce
 * on the array needs at least one entry.
 */
val ticketFormReducer: (AppState, Any) -> AppState = arrayOf<(AppState, Any) -> AppState>(
  sessionReducer,
  formReducer,
  changeReducer,
  markSubmittedReducer
).reduce { combined, reducer -> combined compose reducer }

/**
 * The item is copied with input focus, the raw query and its matches, then swapped in for equal
 * entries.
 */
fun filterAutocompleteForms(ticketForms: List<CustomFormData>, formItem: FormAutocomplete, query: String?): List<CustomFormData> {
  // A null query skips matching, so the item gets an empty filtered list while its input keeps
  // focus.
  val filteredValues = query?.let { getMatchingValues(formItem, it) }
  
  val filteredAutoComplete = formItem.copy(
    focusInput = true,
    query = query,
    queriesValues = filteredValues ?: emptyList()
  )
  
  return ticketForms
    .map { data ->
      when (data) {
        formItem -> filteredAutoComplete
        else -> data
      }
    }
}

// Values whose label contains the query, ignoring case
fun getMatchingValues(formItem: FormAutocomplete, query: String): List<FormValue> {
  // Matching is a substring test, so an empty query keeps every value; the query "ab" keeps the
  // label "Cab" but not "Ba".
  return formItem.values
    .filter { it.label.contains(query, ignoreCase = true) }
}

/**
 * Searches every page of the paged guests, so no page number is needed.
 */
fun TicketsState.isGuestInState(guestGuid: String): Boolean {
  return guests.values
    .flatten()
    .any { it.guid == guestGuid }
}
  
/**
 * Adds byValue to the current value with no bounds; for example, 3 with byValue -2 gives 1.
 */
fun incrementFormNumber(ticketForms: List<CustomFormData>, formNumber: FormNumber, byValue: Int): List<CustomFormData> {
  return formNumber
    .copy(value = formNumber.value.plus(byValue))
    .let { number ->
      ticketForms.map {
        when (it) {
          formNumber -> number
          else -> it
        }
      }
    }
}
  
fun replaceFormNumber(ticketForms: List<CustomFormData>, formNumber: FormNumber, withValue: Long): List<CustomFormData> {
  return formNumber
    .copy(value = withValue)
    .let { replacedNumber ->
      ticketForms.map {
        when (it) {
          formNumber -> replacedNumber
          else -> it
        }
      }
    }
}
  
/**
 * A non-empty anyValue wins over formValue as the entry selected or appended in values: for
 * example, "x" becomes a selected FormValue with label and value "x". A null or empty anyValue
 * falls back to formValue.
 */
fun selectAutocompleteLimited(ticketForms: List<CustomFormData>, formItem: FormAutocomplete, formValue: FormValue?, anyValue: String?): List<CustomFormData> {
  return formItem
    .run {
      val newVal = anyValue
        ?.takeIf { it.isNotEmpty() }
        ?.let { value ->
          selectAutocompleteValue(formItem, value.createFormValue())
        }
        ?: selectAutocompleteValue(formItem, formValue)
      
      // Selecting ends filtering: the query and filtered list are cleared and the input lets go of focus.
      // selectedValue comes from formValue even when anyValue supplied the list entry.
      copy(
        focusInput = false,
        query = null,
        queriesValues = emptyList(),
        values = ArrayList<FormValue>().apply { addAll(newVal) },
        selectedValue = formValue?.copy(selected = true)
      )
    }
    .let { select ->
      ticketForms
        .map {
          when (it) {
            formItem -> select
            else -> it
          }
        }
    }
}
  
/**
 * Multiple selects toggle the chosen entry, while single selects mark it and clear the rest, so
 * picking b in [a selected, b] gives [a, b selected]. Either way showValues becomes false, which
 * closes the list.
 */
fun selectFormValue(ticketForms: List<CustomFormData>, formItem: FormSelect, formValue: FormValue): List<CustomFormData> {
  return when {
    formItem.multiple -> {
      formItem.values
        .map {
          when (it) {
            formValue -> formValue.copy(selected = !formValue.selected)
            else -> it
          }
        }
    }
    else -> {
      formItem.values
        .map {
          when (it) {
            formValue -> formValue.copy(selected = true)
            else -> it.copy(selected = false)
          }
        }
    }
  }.run {
    formItem.copy(values = this, showValues = false)
  }.let { select ->
    ticketForms.map { forms ->
      when (forms) {
        formItem -> select
        else -> forms
      }
    }
  }
}

/**
 * Flips showValues and leaves the selection untouched.
 */
fun toggleVisibility(ticketForms: List<CustomFormData>, formItem: FormSelect): List<CustomFormData> {
  val select = formItem
    .copy(showValues = !formItem.showValues)
  return ticketForms
    .map {
      when (it) {
        formItem -> select
        else -> it
      }
    }
}
  
/**
 * Builds a FormValue whose label and value are both this string, already selected.
 */
fun String.createFormValue(): FormValue =
  FormValue(
    label = this,
    value = this,
    selected = true
  )

// Selects the given value among the known values, or appends it when it is not one of them
fun selectAutocompleteValue(formItem: FormAutocomplete, selectedValue: FormValue?): List<FormValue> {
  return formItem.values.let { values ->
    when {
      // This equality covers every FormValue field, selected included. When it holds, entries with
      // the same value take selectedValue marked selected and the others are cleared, so [a
      // selected, b] with b gives [a, b selected].
      values.any { it == selectedValue } -> values
        .map { value ->
          when (value.value) {
            // selectedValue cannot be null here, because the first branch needs a list entry equal
            // to it.
            selectedValue?.value -> selectedValue!!.copy(selected = true)
            else -> value.copy(selected = false)
          }
        }
      // When nothing matches, every known value is cleared and the new one is appended as given,
      // so [a selected, b] with c gives [a, b, c].
      selectedValue != null -> values
        .map { it.copy(selected = false) }
        .plus(selectedValue)
      else -> values
    }
  }
}
  
/**
 * The group is found by label, so every group with that label is updated even if its other fields
 * changed. Inside the group, values match on both value and label and get selected set to
 * withValue.
 */
fun updateCheckBoxGroup(ticketForms: List<CustomFormData>, formItem: FormCheckBoxGroup, formValue: FormValue, withValue: Boolean): List<CustomFormData> {
  return ticketForms.map {
    when {
      it is FormCheckBoxGroup && it.label == formItem.label -> {
        val values = it.values.map { value ->
          when {
            value.value == formValue.value && value.label == formValue.label -> {
              value.copy(selected = withValue)
            }
            else -> value
          }
        }
        // The group is rebuilt from name, required, label and other, plus the new values.
        FormCheckBoxGroup(
          name = it.name,
          required = it.required,
          label = it.label,
          other = it.other,
          values = values
        )
      }
      else -> it
    }
  }
}
  
/**
 * A null date is stored as an empty string.
 */
fun replaceDate(ticketForms: List<CustomFormData>, formDate: FormDate, withValue: String?): List<CustomFormData> {
  return formDate
    .copy(value = withValue.orEmpty())
    .let { date ->
      ticketForms.map {
        when (it) {
          formDate -> date
          else -> it
        }
      }
    }
}
  
fun updateFormText(ticketForms: List<CustomFormData>, formItem: FormText, text: String): List<CustomFormData> {
  return formItem
    .copy(value = text)
    .let { editedFormText ->
      ticketForms.map {
        when (it) {
          formItem -> editedFormText
          else -> it
        }
      }
    }
}
  
fun updateFormTextArea(ticketForms: List<CustomFormData>, formItem: FormTextArea, text: String): List<CustomFormData> =
  ticketForms.map { if (it == formItem) formItem.copy(value = text) else it }

/**
 * Selecting (withValue true) marks the chosen entry and clears every other one, while unselecting
 * clears only the chosen entry. For example, [a selected, b] with b and true gives [a, b
 * selected], and with a and false gives [a, b].
 */
fun updateRadioGroup(ticketForms: List<CustomFormData>, formItem: FormRadioGroup, formValue: FormValue, withValue: Boolean): List<CustomFormData> {
  return formItem
    .values.map {
      when (it) {
        formValue -> formValue.copy(selected = withValue)
        else -> if (withValue) it.copy(selected = false) else it
      }
    }
    .let { editedValues ->
      formItem.copy(values = editedValues)
    }
    .let { group ->
      ticketForms.map {
        when (it) {
          formItem -> group
          else -> it
        }
      }
    }
}
