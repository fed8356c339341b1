/*
 * Prints the stack trace of an uncaught coroutine exception only when DebugFlags.enabled is set,
 * and does nothing with it otherwise.
 */
package com.rendarel.android.ui.puzzle

import app.res.DebugFlags
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (DebugFlags.enabled) {
            exception.printStackTrace()
        }
    }
}
