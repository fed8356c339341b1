package com.rendarel.android.fcm

import app.util2.Logger

/** The push service's debug log. */
internal fun logd(message: String) = Logger.logDebug("FCMService", message)
