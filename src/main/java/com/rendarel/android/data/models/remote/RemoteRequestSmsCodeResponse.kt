package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.RequestSmsCodeResponse

/**
 * Object with response to request SMS code from backend.
 */
data class RemoteRequestSmsCodeResponse(
    val success:     Boolean = false,
    val statusCode:  Int     = 0,
    val errorMessage:String  = "",
    val data:        Data    = Data()
) {

    /**
     * Object with sms code data.
     */
    data class Data(
        val pin:              String  = "",
        val username:         String  = "",
        val status:           String  = "",
        val email:            String  = "",
        val requiresSecurity: Int     = 0
    )

    /**
     * Method to convert [RemoteRequestSmsCodeResponse] to [RequestSmsCodeResponse].
     * @return   Returns [RequestSmsCodeResponse].
     * */
    fun toLocal() = RequestSmsCodeResponse(
        isSuccess   = success,
        statusCode  = statusCode,
        pin         = data.pin,
        username    = data.username,
        status      = data.status,
        email       = data.email,
        requiresSecurity = data.requiresSecurity == 1,
        errorMessage = errorMessage
    )
}
