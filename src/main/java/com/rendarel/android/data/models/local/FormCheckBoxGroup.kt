/*
 * Models a checkbox group form field that is checked like a required multi-select.
 */
package com.rendarel.android.data.models.local

data class FormCheckBoxGroup(
    val name: String,
    val required: Boolean,
    val label: String,
    val other: Boolean,
    val values: List<FormValue>
) : CustomFormData(), FormValidatable {
    /**
     * Required with an empty list or nothing selected is invalid.
     */
    override fun isValid(): Boolean = !required || values.any { it.selected }
}
