// Stand-in for stripe-android's Card (Stripe is a billing service; 16.0.0 can't be created here): a tokenised
// card's id and brand.
package com.stripe.android.model

class Card(val id: String?, val brand: CardBrand)
