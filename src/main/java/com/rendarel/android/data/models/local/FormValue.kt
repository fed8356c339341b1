/*
 * One choice of a FormSelect; selected defaults to false when omitted.
 */
package com.rendarel.android.data.models.local

data class FormValue(
    val label: String,
    val value: String,
    val selected: Boolean = false
)
