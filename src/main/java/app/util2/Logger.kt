package app.util2

import app.res.DebugFlags

// Log output is stripped from this build; each call only reads the debug flag.
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        // Routes through logError, so every level follows the same debug flag check.
        logError(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable? = null) {
        if (DebugFlags.enabled) {
            return
        }
    }

    /** The same as [logError], under the name some callers use. */
    @JvmStatic
    fun logAsError(tag: String, message: String, throwable: Throwable?) = logError(tag, message, throwable)

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (DebugFlags.enabled) {
            return
        }
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        if (DebugFlags.enabled) {
            return
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, message: String) {
        if (DebugFlags.enabled) {
            return
        }
    }
}

// The top-level forms that callers import from app.util2.
fun String.logAsVerbose() = Logger.logVerbose("Rendarel", this)

fun logDebug(tag: String, message: String) = Logger.logDebug(tag, message)

fun logError(tag: String, message: String, throwable: Throwable?) = Logger.logError(tag, message, throwable)

fun formatDate(time: Long, pattern: String): String = AppUtils.formatDate(time, pattern)

@JvmName("formatDateOf")
fun Long.formatDate(pattern: String): String = AppUtils.formatDate(this, pattern)
