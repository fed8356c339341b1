/*
 * One remote form option: a label with an optional value and selection flag.
 */
package com.rendarel.android.data.models.remote

data class RemoteFormValue(
    val label: String,
    val value: String?,
    val selected: Boolean?
)
