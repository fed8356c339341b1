package com.rendarel.android.data.models

import app.network.ThrowableError
import retrofit2.HttpException

object ErrorHandler {
	/**
	 * An HTTP error becomes a ThrowableError with its status and the server's message (the headers
	 * interceptor puts that message in the status line); any other throwable is returned as it is.
	 */
	fun parseError(t: Throwable): Throwable {
		return if (t is HttpException) ThrowableError(t.code(), t.message().orEmpty()) else t
	}
}
