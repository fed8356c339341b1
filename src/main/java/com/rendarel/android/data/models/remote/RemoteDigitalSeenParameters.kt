/*
 * Converts a server-side parameter record, whose fields all arrive as optional strings or
 * integers, into the local DigitalSeenParameters model. toLocal is the single path: it supplies
 * fallbacks for the numeric fields, turns the integer publish flag into a boolean, and runs each
 * present color string through parseColorString. The two non-gradient background fields and the
 * font name are copied over as they are.
 */
package com.rendarel.android.data.models.remote

import android.graphics.Color
import com.rendarel.android.data.models.local.DigitalSeenParameters
import app.util.ColorUtils.parseColorString

/**
 * Every field is nullable and defaults to null, so a payload that omits any field still builds an
 * instance, and toLocal handles each missing value.
 */
data class RemoteDigitalSeenParameters(

    val id: Int? = null,

    val auctionId: Int? = null,

    val isPublished: Int? = null,

    val bodyFont: String? = null,

    val bodyTextColor: String? = null,

    val btnBuyNowColor: String? = null,

    val btnCancelColor: String? = null,

    val btnContinueColor: String? = null,

    val btnSuccessColor: String? = null,

    val btnEditColor: String? = null,

    val btnRegisterColor: String? = null,

    val bidderColor: String? = null,

    val winningColor: String? = null,

    val losingColor: String? = null,

    val purchasedColor: String? = null,

    val liveAuctionColor: String? = null,

    val messageColor: String? = null,

    val primaryColor: String? = null,

    val thermometerColor: String? = null,

    val mobileBG: String? = null,

    val mobileBGTopGradient: String? = null,

    val mobileBGBottomGradient: String? = null,

    val mobileSplash: String? = null,

    val mobileSplashTopGradient: String? = null,

    val mobileSplashBottomGradient: String? = null

) {

    /**
     * Missing id or auctionId becomes -1. isPublished is true only for a positive value: null or 0
     * gives false, 2 gives true. A color field that is null stays null and is never passed to the
     * parser.
     */
    fun toLocal(): DigitalSeenParameters {

        // One Color instance serves as the receiver for every parseColorString call below.
        val color = Color()

        // mobileBG and mobileSplash are passed through as raw strings, while their top and bottom
        // gradients are parsed as colors.
        val model = DigitalSeenParameters(
            id = id ?: -1,
            auctionId = auctionId ?: -1,
            isPublished = isPublished != null && isPublished > 0,
            bodyTextColor = bodyTextColor?.let { color.parseColorString(it) },
            btnBuyNowColor = btnBuyNowColor?.let { color.parseColorString(it) },
            btnCancelColor = btnCancelColor?.let { color.parseColorString(it) },
            btnContinueColor = btnContinueColor?.let { color.parseColorString(it) },
            btnSuccessColor = btnSuccessColor?.let { color.parseColorString(it) },
            btnEditColor = btnEditColor?.let { color.parseColorString(it) },
            btnRegisterColor = btnRegisterColor?.let { color.parseColorString(it) },
            bidderColor = bidderColor?.let { color.parseColorString(it) },
            winningColor = winningColor?.let { color.parseColorString(it) },
            losingColor = losingColor?.let { color.parseColorString(it) },
            purchasedColor = purchasedColor?.let { color.parseColorString(it) },
            liveAuctionColor = liveAuctionColor?.let { color.parseColorString(it) },
            messageColor = messageColor?.let { color.parseColorString(it) },
            primaryColor = primaryColor?.let { color.parseColorString(it) },
            thermometerColor = thermometerColor?.let { color.parseColorString(it) },
            mobileBG = mobileBG,
            mobileBGTopGradient = mobileBGTopGradient?.let { color.parseColorString(it) },
            mobileBGBottomGradient = mobileBGBottomGradient?.let { color.parseColorString(it) },
            mobileSplash = mobileSplash,
            mobileSplashTopGradient = mobileSplashTopGradient?.let { color.parseColorString(it) },
            mobileSplashBottomGradient = mobileSplashBottomGradient?.let { color.parseColorString(it) }
        )

        // bodyFont is set as fontName on the built model, not passed in the constructor call, so
        // it is copied even when null.
        model.fontName = bodyFont

        return model

    }

}
