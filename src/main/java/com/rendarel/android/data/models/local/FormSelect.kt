/*
 * Describes a custom-form select field and its choices; showValues carries the JVM transient flag.
 */
package com.rendarel.android.data.models.local

import kotlin.jvm.Transient

data class FormSelect(
    val name: String,
    val label: String,
    val values: List<FormValue>,
    val multiple: Boolean,
    @Transient val showValues: Boolean
) : CustomFormData()
