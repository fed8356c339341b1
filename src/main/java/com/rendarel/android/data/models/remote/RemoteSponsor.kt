package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Sponsor

/**
 * Object with information about sponsor.
 */
data class RemoteSponsor(
    val id:                             Int     = 0,
    val auctionSponsorName:             String? = null,
    val auctionSponsorImageFileName:    String? = null,
    val auctionSponsorImageUrl:         String? = null,
    val auctionSponsorUrl:              String? = null
) {

    /**
     * Method to convert [RemoteSponsor] to [Sponsor].
     * @return Returns [Sponsor].
     */
    fun toLocal() = Sponsor(
        id                          = id,
        auctionSponsorName          = auctionSponsorName,
        auctionSponsorImageFileName = auctionSponsorImageFileName,
        auctionSponsorImageUrl      = auctionSponsorImageUrl,
        auctionSponsorUrl           = auctionSponsorUrl
    )
}
