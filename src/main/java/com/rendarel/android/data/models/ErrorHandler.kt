package com.rendarel.android.data.models

object ErrorHandler {
	/**
	 * Returns the same throwable with no wrapping or mapping.
	 */
	fun parseError(t: Throwable): Throwable {
		return t
	}
}
