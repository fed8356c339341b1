/*
 * Holds an outcome as a success flag, error message and status code.
 */
package com.rendarel.android.data.models.local

data class Response(
    val isSuccess: Boolean,
    val errorMessage: String,
    val statusCode: Int
)
