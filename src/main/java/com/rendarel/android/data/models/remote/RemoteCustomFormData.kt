/*
 * Carries one remote form field before toLocal converts it into a local field model.
 */
package com.rendarel.android.data.models.remote

/**
 * Only type and label are non-null, and numeric limits such as min, max and rows arrive as
 * strings.
 */
data class RemoteCustomFormData(
    val name: String?,
    val type: FormType,
    val label: String,
    val required: Boolean?,
    val placeholder: String?,
    val value: String?,
    val other: Boolean?,
    val values: List<RemoteFormValue>?,
    val description: String?,
    val requireValidOption: Boolean?,
    val multiple: Boolean?,
    val maxlength: String?,
    val rows: String?,
    val min: String?,
    val max: String?,
    val step: String?,
)
