package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Response

/**
 * Object with response information from backend.
 */
data class RemoteResponse(
    val success:    Int,
    val statusCode: Int,
    val data:       Data
) {

    /**
     * Object with data from response from backend.
     */
    data class Data(val error: String?)

    /**
     * Method to convert [RemoteResponse] to [Response].
     * @return Returns [Response].
     */
    fun toLocal(): Response {
        /**
         * Only success == 1 maps to true; a null error becomes "Unknown error" when success is 0,
         * and empty otherwise.
         */
        return Response(
            isSuccess   = success == 1,
            errorMessage = data.error ?: if (success == 0) "Unknown error" else "",
            statusCode  = statusCode
        )
    }
}
