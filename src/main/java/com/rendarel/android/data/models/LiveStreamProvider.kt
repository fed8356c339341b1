/*
 * A stream comes either from a YouTube URL or from Millicast embed code.
 */
package com.rendarel.android.data.models

sealed class LiveStreamProvider {
    data class YouTube(val url: String): LiveStreamProvider() {
        /**
         * Takes the first run of 11 ID characters found in the URL, or an empty string when there
         * is none.
         */
        val videoId: String get() = Regex("([a-zA-Z0-9_-]{11})").find(url)?.value ?: ""
    }

    data class Millicast(val embeddedCode: String): LiveStreamProvider()
}
