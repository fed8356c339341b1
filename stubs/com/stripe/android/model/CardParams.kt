// Stand-in for stripe-android's CardParams (Stripe is a billing service; 16.0.0 can't be created here): the card
// that the app asks the Stripe stand-in to tokenise.
package com.stripe.android.model

class CardParams(
    val number: String,
    expMonth: Int,
    expYear: Int,
    cvc: String? = null,
    val name: String? = null,
    address: Address? = null,
    currency: String? = null
) {
    /** The card's last four digits. */
    val last4: String get() = number.filter(Char::isDigit).takeLast(4)
}
