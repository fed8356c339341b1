// Stand-in for stripe-android's CardBrand (Stripe is a billing service; 16.0.0 can't be created here): a card's
// brand, told by its number's first digits, and the name it is shown by.
package com.stripe.android.model

enum class CardBrand(val displayName: String, private val prefix: Regex) {
    AmericanExpress("American Express", Regex("3[47]")),
    Discover("Discover", Regex("6[045]")),
    JCB("JCB", Regex("35")),
    DinersClub("Diners Club", Regex("3[0689]")),
    Visa("Visa", Regex("4")),
    MasterCard("MasterCard", Regex("5[1-5]|2[2-7]")),
    UnionPay("UnionPay", Regex("62")),
    Unknown("Unknown", Regex("(?!)"));

    companion object {
        fun of(number: String): CardBrand = values().firstOrNull { it.prefix.matchesAt(number, 0) } ?: Unknown
    }
}
