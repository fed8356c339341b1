/*
 * The kinds of promo block a live stream can show: a donation block, a lot, or sponsor text with
 * an image. Nothing means no promo and also records the stream's state: live, scheduled with a
 * start date, or complete with an end date.
 */
package com.rendarel.android.data.models

import com.rendarel.android.data.models.local.Lot

sealed class LiveStreamPromoBlock {
    object Donation : LiveStreamPromoBlock()

    data class Item(val lot: Lot): LiveStreamPromoBlock()

    data class SponsorImageAndText(
        val text: String,
        val imageUrl: String
    ): LiveStreamPromoBlock()

    sealed class Nothing: LiveStreamPromoBlock() {
        object Live: Nothing()
        data class Scheduled(val startDate: Long): Nothing()
        data class Complete(val endDate: Long): Nothing()
    }
}
