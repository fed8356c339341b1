/*
 * Holds a success flag alongside a non-null message string.
 */
package com.rendarel.android.data.models.remote

data class FileNotFoundResponse(
    val success: Boolean,
    val message: String
)
