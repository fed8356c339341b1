/*
 * Holds a card record whose fields all have defaults, so partially filled input still builds, and
 * copies it field by field into a local CreditCard.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.CreditCard

data class RemoteCreditCard(
    val id: Int = 0,
    val creditCardsGuid: String? = null,
    val lastFour: String? = null,
    val cardType: String? = null,
    val nameOnCard: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val isActiveCard: String? = null,
    val creditCardHandle: String? = null,
    val stripeId: String? = null,
    val tokenizedCard: String? = null,
    val gatewayId: Int = 0
) {
    /**
     * Nothing is converted here: isActiveCard stays a nullable String rather than becoming a
     * boolean, and arguments go positionally in the declared order.
     */
    fun toLocal() = CreditCard(
        id,
        creditCardsGuid,
        lastFour,
        cardType,
        nameOnCard,
        expMonth,
        expYear,
        isActiveCard,
        creditCardHandle,
        stripeId,
        tokenizedCard,
        gatewayId
    )
}
