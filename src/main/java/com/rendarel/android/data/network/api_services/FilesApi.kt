/*
 * Downloads video files by full URL and fetches the tutorial list.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteTutorialItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.*

interface FilesApi {
    // @Streaming leaves the body unbuffered, so the caller must read and close the stream.
    @Streaming
    @GET
    fun getVideoFileAsync(@Url url: String): Deferred<ResponseBody>

    // The leading slash resolves against the host root, ignoring any path in the base URL.
    @GET("/file/videocompressedinfo")
    fun getTutorialsAsync(): Deferred<List<RemoteTutorialItem>>
}
