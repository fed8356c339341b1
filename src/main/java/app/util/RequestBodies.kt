/*
 * Wraps a slice of a byte array as an OkHttp RequestBody after checking its bounds.
 */
package app.util

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

object RequestBodies {
    fun createRequestBody(content: ByteArray, mediaType: MediaType? = null, offset: Int = 0,
                          byteCount: Int = content.size): RequestBody {
        checkOffsetAndCount(content.size.toLong(), offset.toLong(), byteCount.toLong())
        // The body reports byteCount as its length and writes the same slice each time writeTo is
        // called.
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return mediaType
            }

            override fun contentLength(): Long {
                return byteCount.toLong()
            }

            override fun writeTo(sink: BufferedSink) {
                sink.write(content, offset, byteCount)
            }
        }
    }

    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        // offset or count is negative when either sign bit is set; with array length 10 and offset
        // 4, count 6 passes but 7 throws.
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException()
        }
    }
}
