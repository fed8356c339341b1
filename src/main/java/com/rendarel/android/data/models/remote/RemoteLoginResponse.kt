/*
 * Models a login reply whose credentials sit in a nested Data object, and flattens that into a
 * single LoginResponse.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.LoginResponse

data class RemoteLoginResponse(
    val success: Boolean = false,
    val statusCode: Int = 0,
    val data: Data = Data(),
    val errorMessage: String = ""
) {
    fun toLocal(): LoginResponse {
        return LoginResponse(
            success,
            statusCode,
            data.token,
            data.username,
            data.identity,
            data.refresh_token,
            data.expires_in,
            errorMessage
        )
    }

    /**
     * All fields default to empty strings or zero, which is also what the outer class's default
     * Data() holds.
     */
    data class Data(
        val token: String = "",
        val username: String = "",
        val identity: Int = 0,
        val refresh_token: String = "",
        val expires_in: Long = 0
        )
}
