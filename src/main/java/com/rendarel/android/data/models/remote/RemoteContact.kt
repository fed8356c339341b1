/*
 * Holds a contact record whose integer flags and fields all have defaults, so partially filled
 * input still builds, and converts it into a local Contact.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Contact

data class RemoteContact(
    val id: Int = 0,
    val contactId: Int = 0,
    val contactAllowEmail: Int = 0,
    val contactAllowSms: Int = 0,
    val auctionQuestions: Int = 0,
    val itemQuestions: Int = 0,
    val shippingRedemption: Int = 0,
    val paymentsReconciliation: Int = 0,
    val contactName: String? = null
) {
    /**
     * Only the two allow flags become booleans: any positive value (1 or 5) gives true, and 0 or a
     * negative gives false; arguments are positional, so their order must match Contact.
     */
    fun toLocal() = Contact(
        id,
        contactId,
        contactAllowEmail > 0,
        contactAllowSms > 0,
        auctionQuestions,
        itemQuestions,
        shippingRedemption,
        paymentsReconciliation,
        contactName
    )
}
