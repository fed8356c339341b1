/*
 * Wraps the image URL, which may be null, into the local Image model unchanged.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Image

data class RemoteImage(
    val itemImageUrl: String? = null
) {
    fun toLocal(): Image {
        return Image(itemImageUrl)
    }
}
