package app.di

import android.content.Context
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import com.rendarel.android.helpers.uploadcare.upload.MultipleFilesUploader
import dependencies.DependencyContext
import instances.InstanceRequest
import org.koin.core.parameter.ParameterList
import parameters.DefaultParameterProvider

class MultipleFilesUploaderProvider(
  private val dependencyContext: DependencyContext
) : Function1<ParameterList, MultipleFilesUploader> {
  /**
   * Resolves both dependencies from the "main" scope, each with its own empty parameter set.
   */
  override operator fun invoke(it: ParameterList): MultipleFilesUploader {
    val clientParameters = DefaultParameterProvider.empty()
    val clientScope = dependencyContext.koin.getScope("main")
    val clientRegistry = dependencyContext.koin.instanceRegistry
    val client = clientRegistry.resolve(
        InstanceRequest("", UploadcareClient::class, clientScope, clientParameters)) as UploadcareClient

    // A second, independent lookup for the Context. The cast throws if the "main" scope resolves
    // something else.
    val contextParameters = DefaultParameterProvider.empty()
    val contextScope = dependencyContext.koin.getScope("main")
    val contextRegistry = dependencyContext.koin.instanceRegistry
    val context = contextRegistry.resolve(
        InstanceRequest("", Context::class, contextScope, contextParameters)) as Context

    // The uploader receives the client before the context.
    return MultipleFilesUploader(client, context)
  }
}
