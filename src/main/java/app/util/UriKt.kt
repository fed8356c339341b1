/*
 * Reads a Uri through the app-wide context's content resolver, and derives its last path segment
 * or its MIME type.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.rendarel.android.app.BaseApp
import java.io.InputStream
import java.util.Locale

fun Uri.openInputStream2(): InputStream? {
    return BaseApp.ctx.contentResolver.openInputStream(this)
}

fun Uri.getLastPathPart(): String {
    return path?.substringAfterLast("/") ?: ""
}

fun Uri.getMimeType(): String? {
    // Content URIs ask the resolver for their type. Other URIs guess it from the URL's file
    // extension, so the result may be null.
    return if (scheme?.startsWith(ContentResolver.SCHEME_CONTENT) == true) {
        BaseApp.ctx.contentResolver.getType(this)
    } else {
        val extension = MimeTypeMap.getFileExtensionFromUrl(toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
    }
}
