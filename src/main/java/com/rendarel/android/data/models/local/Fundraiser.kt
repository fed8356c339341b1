/*
 * Holds a fundraiser's details, counts, goal, status and team data; empty() builds a placeholder
 * instance.
 */
package com.rendarel.android.data.models.local

import com.rendarel.android.data.models.AuctionStatus
import java.math.BigDecimal

data class Fundraiser(
    val id: Int,
    val slug: String,
    val name: String,
    val description: String,
    val eventRevenue: String,
    val toNextPlace: String,
    val donorsCount: Int,
    val donationsCount: Int,
    val goal: BigDecimal,
    val eventId: Int,
    val ownerId: Int,
    val imageUrl: String,
    val videoCode: String,
    val shownOnPage: String,
    val isTeam: Boolean,
    val isHidden: Boolean,
    val teamId: Int?,
    val status: AuctionStatus,
    val teamSlug: String,
    val teamName: String,
    val address: String,
    val membersCount: Int,
    val position: Int,
    val leaderId: Int
) {
    companion object {
        /**
         * Every numeric field, the goal included, is -1 and every string is empty; teamId is null,
         * isTeam is true, isHidden is false and status is OPEN.
         */
        fun empty() = Fundraiser(
            -1, "", "", "", "", "", -1, -1, BigDecimal.valueOf(-1),
            -1, -1, "", "", "",
            true, false,
            null, AuctionStatus.OPEN, "",
            "", "", -1, -1, -1
        )
    }
}
