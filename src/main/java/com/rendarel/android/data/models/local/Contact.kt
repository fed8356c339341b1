/*
 * Holds a contact's ids, email and SMS permission flags, four integer fields and a nullable name,
 * all with defaults.
 */
package com.rendarel.android.data.models.local

data class Contact(
    val id: Int = 0,
    val contactId: Int = 0,
    val contactAllowEmail: Boolean = false,
    val contactAllowSms: Boolean = false,
    val auctionQuestions: Int = 0,
    val itemQuestions: Int = 0,
    val shippingRedemption: Int = 0,
    val paymentsReconciliation: Int = 0,
    val contactName: String? = null
)
