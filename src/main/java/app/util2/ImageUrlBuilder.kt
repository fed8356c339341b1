/*
 * Rewrites an image url so that a cdn host serves it at a chosen size, quality and format, by
 * appending path segments.
 */
package app.util2

import android.net.Uri
import app.util.ImageFormat
import app.util.ImageQuality
import app.util.ImageSize

object ImageUrlBuilder {
    fun buildImageUrl(url: String,
                      imageSize: ImageSize = ImageSize.SMALL,
                      imageFormat: ImageFormat = ImageFormat.PNG,
                      imageQuality: ImageQuality = ImageQuality.OPTIMIZED): Uri {
        val uri = Uri.parse(url)
        // Only urls served from a cdn host get the resize, quality and format segments;
        // all others are returned unchanged.
        if (uri.authority == null || !uri.authority!!.contains("cdn")) {
            return uri
        }
        val builder = uri.buildUpon()
        // ORIGINAL adds no resize part. Otherwise a path /a.png becomes
        // /a.png/-/resize/<size>/-/quality/<quality>/-/format/<format>/, where the final empty
        // segment adds the trailing slash.
        if (imageSize != ImageSize.ORIGINAL) {
            builder.appendPath("-").appendPath("resize").appendPath(imageSize.size)
        }
        return builder.appendPath("-")
                .appendPath("quality").appendPath(imageQuality.quality)
                .appendPath("-").appendPath("format").appendPath(imageFormat.format)
                .appendPath("").build()
    }
}
