/*
 * Turns a Uri or file name into a display name, a media type or raw bytes for an upload. Each
 * getMimeType overload falls back to text/plain when no type is found.
 */
package com.rendarel.android.helpers.uploadcare.upload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class UploadUtils {
    companion object {
        private val MEDIA_TYPE_TEXT_PLAIN = "text/plain".toMediaType()

        fun getFileName(uri: Uri, context: Context): String? {
            // Content Uris take DISPLAY_NAME from the first row of the query. Other Uris, and
            // queries that return no row, fall through to the last path segment.
            if (uri.scheme == "content") {
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }
            }
            var result = uri.path
            // A Uri with no path throws here. For "/storage/a/photo.jpg", the cut is at the last
            // slash, giving "photo.jpg".
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
            return result
        }

        fun getMimeType(file: File?): MediaType {
            return file?.name?.let { getMimeType(it) } ?: MEDIA_TYPE_TEXT_PLAIN
        }

        fun getMimeType(fileNameOrUrl: String?): MediaType {
            return fileNameOrUrl?.let {
                // The extension is the text after the last dot, lowercased. "Photo.JPG" gives
                // "jpg". With no dot, lastIndexOf is -1, so the whole name is looked up.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(it.lastIndexOf('.') + 1).lowercase())
                    ?.toMediaType()
            } ?: MEDIA_TYPE_TEXT_PLAIN
        }

        fun getMimeType(contentResolver: ContentResolver, uri: Uri?): MediaType {
            val mimeType: String? = if (uri == null) {
                null
            } else {
                // Content Uris ask the ContentResolver. Other Uris are rebuilt as a file Uri from
                // their path, so the extension is read from that string.
                if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                    contentResolver.getType(uri)
                } else {
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path as String)).toString())
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                }
            }
            return mimeType?.toMediaType() ?: MEDIA_TYPE_TEXT_PLAIN
        }

        @Throws(IOException::class)
        fun getBytes(inputStream: InputStream?): ByteArray? {
            // Reads the whole stream into memory and leaves closing it to the caller. A null
            // stream gives null.
            return inputStream?.readBytes()
        }
    }
}
