package unnamed

import android.content.Context
import android.os.Build

/** Builds the User-Agent header: the app's package and version, the Android release and device. */
class UserAgentProvider private constructor(private val packageName: String) {

    fun getUserAgent(appVersion: String): String =
        "$packageName/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    companion object {
        @Volatile
        private var instance: UserAgentProvider? = null

        fun getInstance(context: Context): UserAgentProvider =
            instance ?: UserAgentProvider(context.packageName).also { instance = it }
    }
}
