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
