/*
 * Wraps a success flag with the RemoteDiscount list held under apply.
 */
package com.rendarel.android.data.models.remote

data class DiscountResponse(
    val success: Boolean,
    val apply: List<RemoteDiscount>
)
