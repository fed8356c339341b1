/*
 * Holds fundraiser data in the shape it arrives from a remote source and maps it onto the local
 * Fundraiser model, filling absent values with defaults and turning numeric strings and integer
 * flags into typed values.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Fundraiser
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Counts arrive as strings, and the two count fields fall back to "0" when omitted, while isTeam
 * and isHidden arrive as integers.
 */
data class RemoteFundraiser(
    val id: Int,
    val slug: String,
    val name: String,
    val description: String,
    val eventRevenue: String,
    val toNextPlace: String,
    val donorsCount: String? = "0",
    val donationsCount: String? = "0",
    val goal: String,
    val eventId: Int?,
    val ownerId: Int?,
    val imageUrl: String?,
    val videoCode: String?,
    val shownOnPage: String?,
    val isTeam: Int,
    val isHidden: Int,
    val teamId: Int?,
    val status: AuctionStatus?,
    val teamSlug: String?,
    val teamName: String?,
    val address: String?,
    val membersCount: String?,
    val position: Int?,
    val leaderId: Int?
) {
    /**
     * Missing ids and position become -1 and missing text becomes ""; counts parse with toInt, so
     * non-numeric text throws, and goal rounds half-up to two decimals, so "12.345" becomes 12.35;
     * flags are true only for exactly 1, and a missing status becomes OPEN.
     */
    fun toLocal() = Fundraiser(
        id = id,
        slug = slug,
        name = name,
        description = description,
        eventRevenue = eventRevenue,
        toNextPlace = toNextPlace,
        donorsCount = donorsCount?.toInt() ?: 0,
        donationsCount = donationsCount?.toInt() ?: 0,
        goal = BigDecimal(goal).setScale(2, RoundingMode.HALF_UP),
        eventId = eventId ?: -1,
        ownerId = ownerId ?: -1,
        imageUrl = imageUrl ?: "",
        videoCode = videoCode ?: "",
        shownOnPage = shownOnPage ?: "",
        isTeam = isTeam == 1,
        isHidden = isHidden == 1,
        teamId = teamId ?: -1,
        status = status ?: AuctionStatus.OPEN,
        teamSlug = teamSlug ?: "",
        teamName = teamName ?: "",
        address = address ?: "",
        membersCount = membersCount?.toInt() ?: 0,
        position = position ?: -1,
        leaderId = leaderId ?: -1
    )
}
