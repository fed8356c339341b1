/*
 * Holds a success flag, a status code and a nullable list of TheApp entries.
 */
package com.rendarel.android.data.models.remote

data class AppVersionResponse(
    val success: Boolean,
    val statusCode: Int,
    val data: List<TheApp>?
)
