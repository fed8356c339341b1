package compression

import android.net.Uri
import app.util2.copyStreamToFile
import com.rendarel.android.app.BaseApp
import id.zelory.compressor.Compressor
import java.io.File

/** Shrinks picked photos before they are uploaded: each becomes a compressed JPEG in the cache. */
object ImageCompressor {
    suspend fun compress(uris: List<Uri>): List<Uri> = uris.mapIndexed { index, uri ->
        val ctx = BaseApp.ctx
        val copy = File(ctx.cacheDir, "upload_${System.currentTimeMillis()}_$index.jpg")
        ctx.contentResolver.openInputStream(uri)!!.copyStreamToFile(copy)
        Uri.fromFile(Compressor.compress(ctx, copy))
    }
}
