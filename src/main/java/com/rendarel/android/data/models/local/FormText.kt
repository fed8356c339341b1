/*
 * Describes a custom-form text field with a length limit and current value.
 */
package com.rendarel.android.data.models.local

data class FormText(
    val name: String,
    val label: String,
    val placeholder: String,
    val maxLength: Int,
    val value: String
) : CustomFormData()
