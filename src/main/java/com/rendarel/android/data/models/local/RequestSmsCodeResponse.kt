/*
 * Holds the result of an SMS code request: success flag, status, account details and error text.
 */
package com.rendarel.android.data.models.local

data class RequestSmsCodeResponse(
    val isSuccess: Boolean,
    val statusCode: Int,
    val pin: String, val username: String, val status: String,
    val email: String, val errorMessage: String, val requiresSecurity: Boolean
)
