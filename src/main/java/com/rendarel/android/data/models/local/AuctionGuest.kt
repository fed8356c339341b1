/*
 * Holds one auction guest's contact, paddle, status and check-in data. Only id, guestStatusId,
 * guid, isBidder and isCheckedin must be supplied.
 */
package com.rendarel.android.data.models.local

data class AuctionGuest(
    val id: Int,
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
    val isBidder: Boolean,
    val countryName: String? = null,
    val countryCode: String? = null,
    val company: String? = null,
    val isCheckedin: Boolean,
    val address1: String? = null,
    val isCustomForm: Boolean = false,
    val customFormIsFull: Boolean = false
) {
    /**
     * Null name parts print as "null", so firstName "Ann" with no lastName gives "Ann null".
     */
    fun fullName(): String = firstName + " " + lastName
}
