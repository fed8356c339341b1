/*
 * Sponsor record; every field has a default, so Sponsor() gives id 0 and null strings.
 */
package com.rendarel.android.data.models.local

data class Sponsor(
        val id: Int = 0,
        val auctionSponsorName: String? = null,
        val auctionSponsorImageFileName: String? = null,
        val auctionSponsorImageUrl: String? = null,
        val auctionSponsorUrl: String? = null
)
