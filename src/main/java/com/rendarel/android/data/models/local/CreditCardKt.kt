/*
 * Null-safe card-type check; a null card or type returns false.
 */
@file:JvmName("CreditCardKt")

package com.rendarel.android.data.models.local

fun CreditCard?.isAmexBank(): Boolean =
    "American Express".equals(this?.cardType, ignoreCase = true)
