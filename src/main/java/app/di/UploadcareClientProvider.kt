/*
 * Builds an UploadcareClient with a fixed public key. When the session has a dev server endpoint,
 * uploads go to that endpoint; otherwise the builder's default upload URL is kept.
 */
package app.di

import app.util2.SessionPrefs
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import org.koin.core.parameter.ParameterList

class UploadcareClientProvider : Function1<ParameterList,
    UploadcareClient> {
  override operator fun invoke(it: ParameterList): UploadcareClient {
    // A dev server endpoint (the server switch) takes the uploads too.
    val devEndpoint = SessionPrefs.getDevServerEndpoint()
    return UploadcareClient.Builder()
      .uploadcarePublicKey("YOUR_UPLOADCARE_PUBLIC_KEY")
      .apply { if (!devEndpoint.isNullOrEmpty()) uploadBaseUrl(devEndpoint) }
      .build()
  }

  companion object {
    /**
     * The endpoint is read from SessionPrefs again on every invoke, so this shared instance keeps
     * no endpoint of its own.
     */
    val instance = UploadcareClientProvider()
  }
}
