/*
 * Keeps the card fields and builds Stripe CardParams from them.
 */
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
     * Built once, when the wrapper is created. Only zipCode goes into the Address, as its postal
     * code, and currency is passed by name.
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

