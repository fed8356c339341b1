/*
 * Result holds data or an error. The result function runs a block in a given coroutine context and
 * wraps its outcome. The withResult functions pass that outcome to a success or an error callback.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.ErrorHandler
import app.res.DebugFlags
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

data class Result<T>(
    val data: T? = null,
    val error: Throwable? = null
) {
    fun withResult(
        success: (T) -> Unit,
        error: (Throwable) -> Unit = {}
    ) {
        // Success depends only on data being non-null, so a block that returns null gives a Result
        // that calls neither callback.
        if (data != null) {
            success(data)
        } else this.error?.apply(error)
    }
}

fun <FIRST, SECOND> Pair<Result<FIRST>, Result<SECOND>>.withResult(
    success: (FIRST, SECOND) -> Unit,
    error: (Throwable) -> Unit = {}
) {
    // Both results must hold data for success; otherwise the first error present is passed on, and
    // nothing is called when neither has one.
    if (first.data != null && second.data != null) {
        success(first.data!!, second.data!!)
    } else (first.error ?: second.error)?.apply(error)
}

/**
 * Any Throwable from block becomes an error Result after ErrorHandler.parseError. The stack trace
 * is printed only when DebugFlags.enabled is set.
 */
suspend fun <T> result(ctx: CoroutineContext, block: suspend () -> T): Result<T> = withContext(ctx) {
    try {
        Result(block(), null)
    } catch (throwable: Throwable) {
        if (DebugFlags.enabled) {
            throwable.printStackTrace()
        }
        Result(null, ErrorHandler.parseError(throwable))
    }
}
