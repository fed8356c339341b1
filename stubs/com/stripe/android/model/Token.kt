// Stand-in for stripe-android's Token (Stripe is a billing service; 16.0.0 can't be created here): the token that
// the Stripe stand-in gives a card, with the card it stands for.
package com.stripe.android.model

class Token(val id: String, val card: Card?)
