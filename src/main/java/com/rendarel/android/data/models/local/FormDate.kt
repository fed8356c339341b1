/*
 * Holds a date input field whose placeholder and value are plain strings.
 */
package com.rendarel.android.data.models.local

data class FormDate(
    val name: String,
    val label: String,
    val placeholder: String,
    val value: String
) : CustomFormData()
