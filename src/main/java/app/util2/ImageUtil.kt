/*
 * Compresses picked images into files: each URI's content is copied into a uniquely named
 * temporary file in the cache directory, handed to Compressor, and the temporary file is deleted
 * afterwards. compressImages runs compressImage for each URI in input order and keeps the original
 * URI wherever compression returns null, so the result list always has the same length and order
 * as the input.
 */
package app.util2

import android.net.Uri
import app.util.openInputStream2
import app.util.sizeInMb
import com.rendarel.android.app.BaseApp
import java.io.File
import java.util.UUID
import id.zelory.compressor.Compressor

class ImageUtil {

    companion object {

        suspend fun compressImage(imageUri: Uri): File? {
            return try {
                Logger.logDebug("ImageUtil", "compressImage: start compressing image")
                val tmpFile = File(BaseApp.ctx.cacheDir, UUID.randomUUID().toString())
                // A null stream makes !! throw, and the outer catch turns that into a null result,
                // like any other failure here.
                imageUri.openInputStream2()!!.copyStreamToFile(tmpFile)
                val sizeBeforeMb = tmpFile.sizeInMb()
                val compressedResultFile = Compressor.compress(BaseApp.ctx, tmpFile)
                Logger.logDebug("ImageUtil", "compressImage: image compressed successfully. Size was before $sizeBeforeMb mb, size after processing ${compressedResultFile.sizeInMb()} mb.")
                try {
                    tmpFile.delete()
                } catch (e: Exception) {
                    Logger.logError("ImageUtil", "compressImage: can't delete tmp image file after compressing", e)
                }
                compressedResultFile
            } catch (e: Exception) {
                Logger.logError("ImageUtil", "compressImage: compressing image failed", e)
                null
            }
        }

        suspend fun compressImages(imagesUri: List<Uri>): List<Uri> {
            val uris = mutableListOf<Uri>()
            for (uri in imagesUri) {
                // Fall back to the original image when compression fails
                val uriRes = compressImage(uri)?.let { f -> Uri.fromFile(f) } ?: uri
                uris.add(uriRes)
            }
            return uris
        }

    }
}
