package com.rendarel.android.data

import com.google.gson.Gson
import com.rendarel.android.data.exception.FileDoesNotExistException
import com.rendarel.android.data.models.remote.FileNotFoundResponse
import com.rendarel.android.data.network.api_services.FilesApi
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

class FilesRepositoryImpl(
    private val api: FilesApi,
    appExecutors: AppExecutors = AppExecutorsImpl()
) : FilesRepository, FilesApi {

    private val bgContext = appExecutors.bg()

    override suspend fun getTutorials() =
        result(bgContext) {
            val downloadedTutorials = getTutorialsAsync().await()
            // An empty tutorial list is treated as a failed download, not returned as an empty
            // result.
            if (downloadedTutorials.isNotEmpty()) {
                downloadedTutorials.map { it.toLocal() }
            } else {
                throw RuntimeException("Can't download tutorial")
            }
        }

    @GET("/file/videocompressedinfo")
    override fun getTutorialsAsync() = api.getTutorialsAsync()

    override suspend fun getVideoFile(url: String) =
        result(bgContext) {
            getVideoFileAsync(url).await().also { responseBody ->
                if (!isResponseSuccess(responseBody)) {
                    responseBody.close()
                    // A missing file gets its own exception type, so callers can tell it apart
                    // from other failures.
                    throw FileDoesNotExistException()
                }
            }
        }

    @Streaming
    @GET
    override fun getVideoFileAsync(@Url url: String) = api.getVideoFileAsync(url)

    // A body that parses as a FileNotFoundResponse means the file is missing
    private fun isResponseSuccess(responseBody: ResponseBody) =
        try {
            // Only whether parsing succeeds matters. A body that fails to parse, such as binary
            // video data, is treated as the real file. It reads a peeked copy, so the body handed
            // back still holds every byte.
            Gson().fromJson(responseBody.source().peek().inputStream().reader(), FileNotFoundResponse::class.java)
            false
        } catch (e: Exception) {
            true
        }
}
