/*
 * Holds a radio group field and its options, with no validation defined here.
 */
package com.rendarel.android.data.models.local

data class FormRadioGroup(
    val name: String,
    val label: String,
    val description: String,
    val values: List<FormValue>
) : CustomFormData()
