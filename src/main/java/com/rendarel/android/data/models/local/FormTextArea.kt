/*
 * Describes a custom-form text area with description, row count, length limit and value.
 */
package com.rendarel.android.data.models.local

data class FormTextArea(
    val name: String,
    val label: String,
    val description: String,
    val placeholder: String,
    val maxLength: Int,
    val rows: Int,
    val value: String
) : CustomFormData()
