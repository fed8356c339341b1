/*
 * Holds per-auction display settings: nullable color values, background and splash strings with
 * top and bottom gradient colors, a publish flag and a body Typeface.
 */
package com.rendarel.android.data.models.local

import android.graphics.Typeface

/**
 * Defaults of -1 for the ids and null for the style fields let an instance be built with nothing
 * set.
 */
data class DigitalSeenParameters(

    val id: Int = -1,
    val auctionId: Int = -1,
    val isPublished: Boolean = false,

    var bodyFont: Typeface? = null,
    val bodyTextColor: Int? = null,
    val btnBuyNowColor: Int? = null,
    val btnCancelColor: Int? = null,
    val btnContinueColor: Int? = null,
    val btnSuccessColor: Int? = null,
    val btnEditColor: Int? = null,
    val btnRegisterColor: Int? = null,
    val bidderColor: Int? = null,
    val winningColor: Int? = null,
    val losingColor: Int? = null,
    val purchasedColor: Int? = null,
    val liveAuctionColor: Int? = null,
    val messageColor: Int? = null,
    val primaryColor: Int? = null,
    val thermometerColor: Int? = null,
    val mobileBG: String? = null,
    val mobileBGTopGradient: Int? = null,
    val mobileBGBottomGradient: Int? = null,
    val mobileSplash: String? = null,
    val mobileSplashTopGradient: Int? = null,
    val mobileSplashBottomGradient: Int? = null
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts
     * with null here.
     */
    var fontName: String? = null

}
