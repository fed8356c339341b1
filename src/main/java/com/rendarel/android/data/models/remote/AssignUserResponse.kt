/*
 * Holds the user and auction IDs with participation status, paddle and optional receipt text.
 */
package com.rendarel.android.data.models.remote

data class AssignUserResponse(
    val userId: Int,
    val auctionId: Int,
    val participationStatusId: Int,
    val paddleId: Int,

    // can be empty
    val welcomeForReceipt: String?
)
