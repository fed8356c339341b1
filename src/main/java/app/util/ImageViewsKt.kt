/*
 * Loads images into ImageViews through the Glide request manager that GlideHelper supplies.
 * loadImage builds a CDN URL from size, format and quality. It then optionally adds the circle and
 * blur transformations before setting caching, the placeholder and the listener. loadResource
 * loads a drawable resource, and recycleBitmap frees a bitmap once.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.dialogs.BlurImageTransformer
import app.dialogs.ImageWatermark
import app.util2.GlideHelper
import app.util2.ImageUrlBuilder
import com.rendarel.android.R
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener

fun ImageView.loadImage(
    cdnUrl: String?,
    imageSize: ImageSize = ImageSize.SMALL,
    imageFormat: ImageFormat = ImageFormat.PNG,
    imageQuality: ImageQuality = ImageQuality.OPTIMIZED,
    imageShape: ImageShape = ImageShape.RECT,
    blurBackground: Boolean = false,
    imagePlaceholder: Int = R.drawable.cover_place_holder,
    listener: RequestListener<Drawable>? = null
) {
    val requestManager = GlideHelper.getGlideRequestsForView(this)
    // Clearing first cancels any earlier request on this view, so a reused view does not later
    // receive an old image. With a null URL the method stops right after this.
    requestManager.clear(this)
    cdnUrl ?: return
    val imageUrl =
        ImageUrlBuilder.buildImageUrl(cdnUrl, imageSize, imageFormat, imageQuality)
    "load image: $imageUrl"
    requestManager.load(imageUrl)
        .run {
            // CIRCLE applies ImageWatermark, and RECT passes the request on unchanged.
            when (imageShape) {
                ImageShape.CIRCLE -> {
                    transform(ImageWatermark(context, cdnUrl))
                }
                ImageShape.RECT -> {
                    this
                }
            }
        }
        .run {
            // Blur uses BlurImageTransformer and asks for ARGB_8888 decoding.
            when (blurBackground) {
                true -> {
                    transform(BlurImageTransformer(context, cdnUrl))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                }
                else -> this
            }
        }
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(imagePlaceholder)
        .listener(listener)
        .run {
            into(this@loadImage)
        }
}

fun ImageView.loadResource(@DrawableRes drawableRes: Int) {
    GlideHelper.getGlideRequestsForView(this)
        .load(drawableRes)
        .useAnimationPool(true)
        .run {
            into(this@loadResource)
        }
}

/**
 * Recycles only a bitmap that is not already recycled.
 */
fun Bitmap.recycleBitmap() {
    if (!isRecycled) {
        recycle()
    }
}
