/*
 * A Glide bitmap transformation that crops to a circle with TransformationUtils.circleCrop.
 * Equality, hash and disk cache key all come from cacheKey, so Glide counts two instances with the
 * same key as one transformation.
 */
package app.dialogs

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops an image to a circle (the round image shape); two are equal when their keys are. */
class ImageWatermark(context: Context, private val cacheKey: String) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The class-name prefix keeps this digest apart from another transformation fed the same
        // key string; each distinct cacheKey gets its own disk cache entry.
        messageDigest.update("ImageWatermark$cacheKey".toByteArray())
    }

    override fun equals(other: Any?) = other is ImageWatermark && other.cacheKey == cacheKey

    override fun hashCode() = cacheKey.hashCode()
}
