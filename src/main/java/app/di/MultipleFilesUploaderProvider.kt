/*
 * Builds a MultipleFilesUploader from two Koin lookups in the "main" scope, one for an
 * UploadcareClient and one for an Android Context, and passes both to its constructor. The lookups
 * run one after the other, each with its own empty parameter definition. If either type cannot be
 * resolved or has the wrong type, the failure happens before any uploader is created.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import android.content.Context
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import com.rendarel.android.helpers.uploadcare.upload.MultipleFilesUploader
import org.koin.core.parameter.ParameterList

class MultipleFilesUploaderProvider(
  private val dependencyContext: ModuleDefinition
) : Function1<ParameterList, MultipleFilesUploader> {
  override operator fun invoke(it: ParameterList): MultipleFilesUploader {
    val clientParameters = emptyParameterDefinition()
    val clientScope = dependencyContext.koinContext.getScope("main")
    val clientRegistry = dependencyContext.koinContext.instanceRegistry
    // The cast throws ClassCastException if the registry returns something other than an
    // UploadcareClient.
    val client = clientRegistry.resolve(
        InstanceRequest("", UploadcareClient::class, clientScope, clientParameters)) as UploadcareClient

    val contextParameters = emptyParameterDefinition()
    val contextScope = dependencyContext.koinContext.getScope("main")
    val contextRegistry = dependencyContext.koinContext.instanceRegistry
    // The Context is taken from the same "main" scope as the client, so both must be available
    // there.
    val context = contextRegistry.resolve(
        InstanceRequest("", Context::class, contextScope, contextParameters)) as Context

    // A new uploader object is constructed on every invoke, with the client passed first and the
    // context second.
    return MultipleFilesUploader(client, context)
  }
}
