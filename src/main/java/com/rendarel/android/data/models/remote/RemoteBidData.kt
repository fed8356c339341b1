/*
 * Wraps a single bid as the data payload of a bid response.
 */
package com.rendarel.android.data.models.remote

data class RemoteBidData(
    val bid: RemoteBid
)
