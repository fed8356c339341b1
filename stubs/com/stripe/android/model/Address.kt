// Stand-in for stripe-android's Address (Stripe is a billing service; 16.0.0 can't be created here): a billing
// address, as far as the app fills it (its postal code).
package com.stripe.android.model

class Address private constructor(val postalCode: String?) {

    class Builder {
        private var postalCode: String? = null

        fun setPostalCode(postalCode: String?): Builder = apply { this.postalCode = postalCode }

        fun build(): Address = Address(postalCode)
    }
}
