package app.di

import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import org.koin.core.parameter.ParameterList

class UploadcareClientProvider : Function1<ParameterList,
    UploadcareClient> {
  /**
   * Each call constructs a new UploadcareClient; nothing is cached here.
   */
  override operator fun invoke(it: ParameterList): UploadcareClient {
    return UploadcareClient("YOUR_UPLOADCARE_PUBLIC_KEY")
  }

  companion object {
    val instance = UploadcareClientProvider()
  }
}
