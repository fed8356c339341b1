/*
 * Carries one guest record as received remotely and converts it to the local AuctionGuest model,
 * turning integer flags into booleans.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.AuctionGuest

/**
 * id, guestStatusId and guid have no defaults, so they must always be supplied; paddleId and the
 * integer flags default to 0, which reads as false after conversion.
 */
data class RemoteAuctionGuest(val id: Int,
                              val firstName: String? = null,
                              val lastName: String? = null,
                              val guestStatusId: Int,
                              val guestStatus: String? = null,
                              val email: String? = null,
                              val phone: String? = null,
                              val guid: String,
                              val status: String? = null,
                              val notes: String? = null,
                              val paddleId: Int = 0,
                              val placement: String? = null,
                              val regStatus: String? = null,
                              val sponsor: String? = null,
                              val isBidder: Int = 0,
                              val countryName: String? = null,
                              val countryCode: String? = null,
                              val company: String? = null,
                              val isCheckedin: Int = 0,
                              val address1: String? = null,
                              val isCustomForm: Boolean = false,
                              val customFormIsFull: Boolean = false) {
    fun toLocal(): AuctionGuest {
        // Arguments are positional, so their order must match AuctionGuest's constructor; isBidder
        // and isCheckedin become true only when exactly 1, so 2 or -1 yields false.
        return AuctionGuest(id, firstName, lastName, guestStatusId, guestStatus, email, phone, guid, status, notes, paddleId, placement, regStatus, sponsor, isBidder == 1, countryName, countryCode, company, isCheckedin == 1, address1, isCustomForm, customFormIsFull)
    }
}
