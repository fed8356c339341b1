/*
 * Uploads a list of Uris at once, one FileUploader per Uri on the IO dispatcher, and gathers the
 * returned ids into one list. upload wraps a suspendCoroutine in async, so callers get a Deferred
 * that completes with every id or fails with the first exception. A shared AtomicBoolean means
 * only the first path to finish resumes the continuation: either a failing upload or the final
 * join.
 */
package com.rendarel.android.helpers.uploadcare.upload

import android.content.Context
import android.net.Uri
import com.rendarel.android.helpers.uploadcare.api.UploadcareClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class MultipleFilesUploader(private val client: UploadcareClient, private val context: Context) {
    suspend fun upload(uris: List<Uri>): Deferred<List<String>> = withContext(Dispatchers.Default) {
        async IO@{
            return@IO suspendCoroutine { continuation ->
                CoroutineScope(Dispatchers.Default).launch {
                    // Guards against resuming the continuation more than once
                    val isResumed = AtomicBoolean(false)

                    // IO jobs write to this list at the same time, so it is synchronized. Ids
                    // appear in the order uploads finish, not the order of uris.
                    val result = Collections.synchronizedList(arrayListOf<String>())
                    val jobs = arrayListOf<Job>()

                    for (uri in uris) {
                        val job = launch(Dispatchers.IO) {
                            try {
                                val uid = FileUploader(
                                    client,
                                    uri,
                                    context
                                ).upload().await()
                                result.add(uid)
                            } catch (e: Exception) {
                                // Only the first failure resumes the continuation. The other
                                // uploads keep running, because the exception is caught here and
                                // so does not cancel the launching scope.
                                if (isResumed.compareAndSet(false, true)) {
                                    continuation.resumeWithException(e)
                                }
                            }
                        }
                        yield()

                        jobs.add(job)
                    }

                    // With an empty uris list, this returns at once and the Deferred yields an
                    // empty list.
                    jobs.joinAll()

                    // This check fails if an upload already resumed with an exception, so the
                    // partial result is dropped.
                    if (isResumed.compareAndSet(false, true)) {
                        continuation.resume(result)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The arguments come in the opposite order to the constructor's.
         */
        fun newInstance(context: Context, client: UploadcareClient) = MultipleFilesUploader(client, context)
    }
}
