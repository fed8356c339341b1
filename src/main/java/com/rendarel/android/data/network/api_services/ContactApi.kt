/*
 * Sends a contact form to the server as one POST to lead/create, with the Message fields converted
 * into the request body.
 */
package com.rendarel.android.data.network.api_services

import okhttp3.ResponseBody
import retrofit2.http.*

interface ContactApi {
    // Returns the raw response body without parsing it.
    @HTTP(method = "POST",path = "lead/create", hasBody = true)
    suspend fun sendMessageAsync(@Body message: Message): ResponseBody

    data class Message(
        val name: String,
        val email: String,
        val phone: String,
        val orgName: String,
        val comments: String
    )
}
