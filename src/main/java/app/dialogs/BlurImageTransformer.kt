/*
 * A Glide transformation that fills the output with a blurred, darkened copy of the image and
 * draws the whole image fitted and centred on top. transform calls blur on a tenth-size copy,
 * centre-crops that blur to the output size and darkens it, then overlays the scaled source.
 * Equality and hashing depend only on cacheKey, so Glide treats two instances with the same key as
 * the same transformation.
 */
package app.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.ThumbnailUtils
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.util.recycleBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import androidx.core.graphics.ColorUtils
import java.security.MessageDigest

class BlurImageTransformer(context: Context, private val cacheKey: String) : Transformation<Bitmap> {

    private val bitmapPool = Glide.get(context).bitmapPool

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get()!!
        val result = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val scale: Float
        val dx: Float
        val dy: Float

        val blur = blur(source, context)


        // dark
        val filter = PorterDuffColorFilter(ColorUtils.setAlphaComponent(Color.BLACK, 150), PorterDuff.Mode.DARKEN)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.colorFilter = filter

        val canvas = Canvas(result)
        canvas.save()
        // Scales and centre-crops the blur so it covers the whole output, whatever the output's
        // aspect ratio.
        val thumb = ThumbnailUtils.extractThumbnail(blur, outWidth, outHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        canvas.drawBitmap(thumb, 0f, 0f, paint)
        canvas.restore()

        // fit the source inside the output and centre it over the blurred background
        scale = Math.min(outWidth / source.width.toFloat(), outHeight / source.height.toFloat())
        dx = (outWidth - source.width * scale) / 2f
        dy = (outHeight - source.height * scale) / 2f

        val logo: Bitmap = Bitmap.createScaledBitmap(source, (source.width * scale).toInt(), (source.height * scale).toInt(), true)
        canvas.drawBitmap(logo, dx, dy, null)
        logo.recycleBitmap()
        blur.recycleBitmap()
        thumb.recycleBitmap()

        return BitmapResource.obtain(result, bitmapPool)!!
    }

    fun blur(source: Bitmap, context: Context): Bitmap {
        val radius = 22f
        // Blurring at a tenth of the size makes radius 22 act like a much wider blur on the full
        // image; a 1000x500 source is blurred at 100x50.
        val scaleFactor = 0.1f

        val width = Math.round(source.width * scaleFactor)
        // Math.round of a side under 5 px gives 0, which createScaledBitmap rejects with an
        // exception.
        val height = Math.round(source.height * scaleFactor)

        val input = Bitmap.createScaledBitmap(source, width, height, false)
        val output = Bitmap.createBitmap(input)

        val renderScript = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        val tmpIn = Allocation.createFromBitmap(renderScript, input)
        val tmpOut = Allocation.createFromBitmap(renderScript, output)

        blurScript.setRadius(radius)
        blurScript.setInput(tmpIn)
        blurScript.forEach(tmpOut)
        tmpOut.copyTo(output)

        // The allocations and RenderScript context are released only after copyTo has written the
        // result into output.
        tmpIn.destroy()
        tmpOut.destroy()
        renderScript.destroy()

        input.recycleBitmap()

        return output
    }

    /**
     * Writes nothing to the digest, so cacheKey plays no part in the disk cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlurImageTransformer

        if (cacheKey != other.cacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }
}
