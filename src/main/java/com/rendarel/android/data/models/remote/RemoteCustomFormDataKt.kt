/*
 * Converts a remote custom form response into the list of local form field models. The public
 * toLocal dispatches each remote entry on its type to a private builder. Each builder turns
 * nullable flags into false and nullable strings into empty ones, and parses numeric strings into
 * numbers. Option lists go through the shared RemoteFormValue mapper, so every option-based field
 * uses the same value fallback.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormCheckBoxGroup
import com.rendarel.android.data.models.local.FormDate
import com.rendarel.android.data.models.local.FormHeader
import com.rendarel.android.data.models.local.FormNumber
import com.rendarel.android.data.models.local.FormParagraph
import com.rendarel.android.data.models.local.FormRadioGroup
import com.rendarel.android.data.models.local.FormSelect
import com.rendarel.android.data.models.local.FormText
import com.rendarel.android.data.models.local.FormTextArea
import com.rendarel.android.data.models.local.FormValue
import app.util.ErrorParser.parseIntOrZero
import app.util.ErrorParser.parseLongOrZero

fun CustomFormResponse.toLocal(): List<CustomFormData> {
    // A failed response yields no fields even when formData has entries, so callers get an empty
    // list rather than an error.
    if (!success || formData.isEmpty()) {
        return emptyList()
    }

    // Output keeps the remote order, with one local field per remote entry, and the when has no
    // else branch, so it must stay exhaustive over FormType.
    return formData.map {
        when (it.type) {
            FormType.HEADER -> it.toFromHeader()
            FormType.PARAGRAPH -> it.toFormParagraph()
            FormType.TEXT -> it.toText()
            FormType.TEXT_AREA -> it.toTextArea()
            FormType.SELECT -> it.toSelect()
            FormType.AUTOCOMPLETE -> it.toAutoComplete()
            FormType.RADIO_GROUP -> it.toRadioGroup()
            FormType.CHECKBOX_GROUP -> it.toFromCheckBoxGroup()
            FormType.NUMBER -> it.toFormNumber()
            FormType.DATE -> it.toFormDate()
        }
    }
}

private fun RemoteCustomFormData.toFormDate(): FormDate {
    return FormDate(
        name = name.orEmpty(),
        label = label,
        placeholder = placeholder.orEmpty(),
        value = value.orEmpty()
    )
}

private fun RemoteCustomFormData.toFormNumber(): FormNumber {
    return FormNumber(
        name = name.orEmpty(),
        required = required ?: false,
        label = label,
        placeholder = placeholder.orEmpty(),
        value = value.parseLongOrZero(),
        min = min.parseLongOrZero(),
        max = max.parseLongOrZero(),
        step = step.parseIntOrZero(),
        hasParameters = min != null && max != null && step != null,
    )
}

private fun RemoteCustomFormData.toFromCheckBoxGroup(): FormCheckBoxGroup {
    return FormCheckBoxGroup(
        name = name.orEmpty(),
        required = required ?: false,
        label = label,
        other = other ?: false,
        values = values.orEmpty().map { it.toLocal() },
    )
}

private fun RemoteFormValue.toLocal(): FormValue {
    return FormValue(
        label = label,
        value = if (value.isNullOrEmpty()) label else value,
        selected = selected ?: false,
    )
}

private fun RemoteCustomFormData.toRadioGroup(): FormRadioGroup {
    return FormRadioGroup(
        name = name.orEmpty(),
        label = label,
        description = description.orEmpty(),
        values = values.orEmpty().map { it.toLocal() },
    )
}

private fun RemoteCustomFormData.toAutoComplete(): FormAutocomplete {
    // Preselect the first value when none is selected.
    val values = values.orEmpty().map(RemoteFormValue::toLocal).let { list ->
        if (list.none(FormValue::selected)) {
            // Only index 0 is flipped via copy and the rest stay as mapped, while an empty list
            // stays empty and later leaves selectedValue null.
            list.mapIndexed { index, value -> if (index == 0) value.copy(selected = true) else value }
        } else {
            list
        }
    }
    return FormAutocomplete(
        name = name.orEmpty(),
        label = label,
        requireValidOption = requireValidOption ?: false,
        values = values,
        queriesValues = emptyList(),
        query = null,
        focusInput = false,
        selectedValue = values.firstOrNull(FormValue::selected),
    )
}

private fun RemoteCustomFormData.toSelect(): FormSelect {
    return FormSelect(
        name = name.orEmpty(),
        label = label,
        values = values.orEmpty().map { it.toLocal() },
        multiple = multiple ?: false,
        showValues = false,
    )
}

private fun RemoteCustomFormData.toText(): FormText {
    return FormText(
        name = name.orEmpty(),
        label = label,
        placeholder = placeholder.orEmpty(),
        maxLength = maxlength.parseIntOrZero(),
        value = this.value.orEmpty(),
    )
}

private fun RemoteCustomFormData.toTextArea(): FormTextArea {
    return FormTextArea(
        name = name.orEmpty(),
        label = label,
        description = description.orEmpty(),
        placeholder = placeholder.orEmpty(),
        maxLength = maxlength.parseIntOrZero(),
        rows = rows.parseIntOrZero(),
        value = value.orEmpty(),
    )
}

private fun RemoteCustomFormData.toFormParagraph(): FormParagraph {
    // Paragraphs, like headers below, keep only the label, and all other remote fields are
    // dropped.
    return FormParagraph(
        label = label,
    )
}

private fun RemoteCustomFormData.toFromHeader(): FormHeader {
    return FormHeader(
        label = label
    )
}
