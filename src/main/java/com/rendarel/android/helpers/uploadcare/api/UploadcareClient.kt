package com.rendarel.android.helpers.uploadcare.api

import okhttp3.OkHttpClient

/** What an upload to Uploadcare needs: the project's public key, the upload host and an HTTP client. */
class UploadcareClient private constructor(
    val publicKey: String,
    val uploadBaseUrl: String,
    val httpClient: OkHttpClient
) {
    class Builder {
        private var publicKey = ""
        private var uploadBaseUrl = "https://upload.uploadcare.com/"

        fun uploadcarePublicKey(publicKey: String) = apply { this.publicKey = publicKey }

        fun uploadBaseUrl(uploadBaseUrl: String) = apply { this.uploadBaseUrl = uploadBaseUrl }

        fun build() = UploadcareClient(publicKey, uploadBaseUrl, OkHttpClient())
    }
}
