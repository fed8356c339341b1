// Stand-in for stripe-android's Stripe client (Stripe is a billing service; 16.0.0 can't be created here, and its
// token call needs Stripe's servers): createCardToken tokenises on this device a card whose number passes the
// Luhn check and refuses any other. Nothing is charged.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.UUID

class Stripe(context: Context, publishableKey: String) {

    fun createCardToken(cardParams: CardParams, callback: ApiResultCallback<Token>) {
        val digits = cardParams.number.filter { it != ' ' && it != '-' }
        if (digits.length !in 12..19 || !digits.all(Char::isDigit) || !passesLuhn(digits)) {
            callback.onError(IllegalArgumentException("Your card number is incorrect."))
            return
        }
        callback.onSuccess(Token("tok_" + id(), Card("card_" + id(), CardBrand.of(digits))))
    }

    private fun id() = UUID.randomUUID().toString().replace("-", "").take(24)

    private fun passesLuhn(digits: String): Boolean = digits.reversed().withIndex().sumOf { (i, c) ->
        val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    } % 10 == 0
}
