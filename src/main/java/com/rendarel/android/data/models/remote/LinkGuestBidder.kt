/*
 * Holds a guest's and a bidder's phone and paddle values, plus any chosen value, and decides
 * whether the user still has to pick one. A zero paddle or a null or empty phone counts as absent.
 * The select methods return the chosen value if set, otherwise the guest's, otherwise the
 * bidder's.
 */
package com.rendarel.android.data.models.remote

data class LinkGuestBidder(
    val title: String, val message: String,
    val selectedGuest: Int = 0,
    val selectedBidder: Int = 0,
    val paddleBidder: Int = 0,
    val paddleGuest: Int = 0,
    val selectedEmail: String? = null,
    val selectedPaddle: Int = 0,
    val bidderPhone: String? = null,
    val bidderMessage: String? = null,
    val guestPhone: String? = null,
    val guestMessage: String? = null,
    val selectedPhone: String? = null
) {
    fun isNeedSelectPhone(): Boolean {
        // True only when both phones are non-empty and no phone has been chosen yet.
        return guestPhone?.isNotEmpty() == true && bidderPhone?.isNotEmpty() == true && selectedPhone.isNullOrEmpty()
    }

    fun isNeedSelectPaddle(): Boolean {
        return paddleGuest != 0 && paddleBidder != 0 && selectedPaddle == 0
    }

    fun selectPaddle(): Int {
        // Example: selectedPaddle 0, paddleGuest 0 and paddleBidder 7 returns 7.
        if (selectedPaddle == 0) return if (paddleGuest == 0) paddleBidder else paddleGuest
        return selectedPaddle
    }

    fun selectPhone(): String? {
        if (selectedPhone.isNullOrEmpty())
            return if (guestPhone.isNullOrEmpty()) bidderPhone else guestPhone
        return selectedPhone
    }

    fun isNeedSelectMoreThanOneParameter(): Boolean {
        return isNeedSelectPaddle() && isNeedSelectPhone()
    }

    fun isNeedSelectParameter(): Boolean {
        return isNeedSelectPaddle() || isNeedSelectPhone()
    }

    companion object {
        const val EDIT_GUEST_COLLISION_ERROR_CODE = -123
        const val REGISTER_GUEST_COLLISION_ERROR_CODE = -124
        const val EDIT_GUEST_ALREADY_LINKED = -122
    }
}
