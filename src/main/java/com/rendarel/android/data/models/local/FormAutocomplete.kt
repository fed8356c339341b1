/*
 * Models an autocomplete form field whose validity reads only the selected flags in its values
 * list, not selectedValue.
 */
package com.rendarel.android.data.models.local

data class FormAutocomplete(
    val name: String,
    val label: String,
    val requireValidOption: Boolean,
    val values: List<FormValue>,
    @Transient val queriesValues: List<FormValue>,
    @Transient val query: String?,
    @Transient val focusInput: Boolean,
    @Transient val selectedValue: FormValue?
) : CustomFormData(), FormValidatable {
    /**
     * Optional fields always pass; otherwise an empty list, or one with nothing selected, fails.
     */
    override fun isValid(): Boolean = !requireValidOption || values.any { it.selected }
}
