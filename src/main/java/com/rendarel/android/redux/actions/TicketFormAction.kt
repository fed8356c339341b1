/*
 * Declares the closed set of actions for a ticket form. They are grouped into session start and
 * end, form loading and submission, per-field changes, and a top-level marker for a guest whose
 * form was submitted. Because the hierarchy is sealed, a `when` over TicketFormAction can be
 * exhaustive without an else branch, and any new subclass must be handled there before such
 * matches compile. Each Change variant pairs the field model it targets with the new value.
 */
package com.rendarel.android.redux.actions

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

sealed class TicketFormAction {

    sealed class Session : TicketFormAction() {
        /**
         * Start carries a guest GUID, while End is a singleton object, so every End reference is
         * the same instance.
         */
        data class Start(val guestGuid: String) : Session()
        object End : Session()
    }

    sealed class Form : TicketFormAction() {
        object Submit : Form()
        data class Load(val guestGuid: String) : Form()
        data class Success(val ticketForms: List<CustomFormData>) : Form()
    }

    sealed class Change : TicketFormAction() {

        data class UpdateFormText(
            val formItem: FormText,
            val text: String) : Change()

        data class UpdateFormTextArea(
            val formItem: FormTextArea,
            val text: String) : Change()

        data class SelectValue(
            val formItem: FormSelect,
            val formValue: FormValue) : Change()

        /**
         * Carries only the field and no value, unlike the other select action.
         */
        data class ToggleSelectValueVisibility(val formItem: FormSelect) : Change()

        data class UpdateRadioGroup(
            val formItem: FormRadioGroup,
            val formValue: FormValue,
            val selected: Boolean) : Change()

        data class UpdateCheckBox(
            val formItem: FormCheckBoxGroup,
            val value: FormValue,
            val selected: Boolean) : Change()

        /**
         * Both the chosen value and the free-text anyValue are nullable, so a handler must cope
         * with either or both being absent.
         */
        data class SelectAutocompleteLimitedValue(
            val formItem: FormAutocomplete,
            val formValue: FormValue?,
            val anyValue: String?) : Change()

        /**
         * formValue is private, so only this class can read it, yet it still takes part in the
         * generated equals, hashCode, toString and copy.
         */
        data class FilterAutoCompleteLimited(
            val formItem: FormAutocomplete,
            private val formValue: FormValue?,
            val query: String?) : Change()

        data class UpdateDate(
            val item: FormDate,
            val dateFormatted: String) : Change()

        /**
         * Sets an absolute Long, whereas IncNumber below carries an Int step.
         */
        data class ReplaceNumber(
            val formNumber: FormNumber,
            val withValue: Long) : Change()

        data class IncNumber(
            val formNumber: FormNumber,
            val byValue: Int) : Change()
    }

    /**
     * Sits directly under TicketFormAction, outside Session, Form and Change, so a `when` over one
     * of those groups does not match it.
     */
    data class MarkGuestFormSubmitted(
        val guestGuid: String) : TicketFormAction()
}
