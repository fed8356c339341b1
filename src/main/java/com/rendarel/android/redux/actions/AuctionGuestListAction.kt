/*
 * Defines the actions for a guest list: loading the guests of an auction, searching them by a text
 * query, and resolving a scanned QR code to a guest or a not-found result. Load.Start's
 * showProgress flag travels with the request.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.AuctionGuest

sealed class AuctionGuestListAction {

    sealed class Load : AuctionGuestListAction() {
        data class Start(
            val auctionId: Int,
            val showProgress: Boolean
        )
            : Load()

        data class Success(val guestList: List<AuctionGuest>) : Load()
        data class Error(private val error: Throwable) : Load()
    }

    data class SearchBy(val query: String) : AuctionGuestListAction()
    sealed class Qr : AuctionGuestListAction() {
        /**
         * Scanned compares and hashes by qrCode only, so two scans with the same code, or with
         * both null, are equal, and a null code hashes to 0.
         */
        class Scanned protected constructor() : Qr() {
            // Never assigned here; only readable
            var qrCode: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Scanned) return false
                return qrCode == other.qrCode
            }

            override fun hashCode(): Int = qrCode?.hashCode() ?: 0

            override fun toString(): String = "Scanned(qrCode=$qrCode)"
        }
        data class GuestFound(private val guest: AuctionGuest) : Qr()
        /**
         * GuestNotFound has no payload, so a single shared instance serves every miss.
         */
        object GuestNotFound : Qr()
    }
}
