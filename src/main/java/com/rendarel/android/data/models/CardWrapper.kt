// Stripe 16.0.0 (the served version) marks CardParams' constructors internal in its Kotlin metadata while
// its class file keeps them public; the code was written against the public constructor and last4.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.rendarel.android.data.models

import com.stripe.android.model.Address
import com.stripe.android.model.CardParams

class CardWrapper(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    cvc: String? = null,
    name: String? = null,
    val zipCode: String? = null,
    currency: String? = null
){
    /**
     * Only the postal code is set on the billing address. It is built once at construction from
     * the vals.
     */
    val cardParams = CardParams(
        number,
        expMonth,
        expYear,
        cvc,
        name,
        Address.Builder().setPostalCode(zipCode).build(),
        currency = currency
    )
}

/** The card's last four digits, as later Stripe versions give them. */
val CardParams.last4: String? get() = number.takeLast(4)
