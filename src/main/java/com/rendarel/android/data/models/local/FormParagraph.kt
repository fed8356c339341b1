/*
 * Holds a paragraph entry for a form, carrying only its label.
 */
package com.rendarel.android.data.models.local

data class FormParagraph(
    val label: String
) : CustomFormData()
