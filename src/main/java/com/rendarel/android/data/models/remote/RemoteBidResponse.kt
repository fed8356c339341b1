/*
 * Shapes a bid reply: success flag, status code and the bid payload.
 */
package com.rendarel.android.data.models.remote

data class RemoteBidResponse(
    val success: Int,
    val statusCode: Int,
    val data: RemoteBidData
)
