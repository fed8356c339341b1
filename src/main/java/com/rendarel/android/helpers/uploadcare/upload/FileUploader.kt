package com.rendarel.android.helpers.uploadcare.upload

import android.content.Context
import android.net.Uri
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/** Uploads one file to Uploadcare's upload API; completes with the uid of the stored file. */
class FileUploader(private val client: UploadcareClient, private val uri: Uri, private val context: Context) {

    fun upload(): Deferred<String> = CoroutineScope(Dispatchers.IO).async {
        val bytes = context.contentResolver.openInputStream(uri).use { UploadUtils.getBytes(it) }
            ?: throw IOException("Can't read $uri")
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("UPLOADCARE_PUB_KEY", client.publicKey)
            .addFormDataPart("UPLOADCARE_STORE", "auto")
            .addFormDataPart(
                "file",
                UploadUtils.getFileName(uri, context) ?: "file",
                bytes.toRequestBody(UploadUtils.getMimeType(context.contentResolver, uri))
            )
            .build()
        val request = Request.Builder().url(client.uploadBaseUrl + "base/").post(body).build()
        client.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Upload failed: ${response.code}")
            JSONObject(response.body!!.string()).getString("file")
        }
    }
}
