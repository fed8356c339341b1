package core

import android.view.Window
import androidx.core.view.WindowCompat
import app.util2.SessionPrefs
import com.rendarel.android.data.models.local.LastSession

/** The session values that MainActivity reads, kept in SessionPrefs. */
object AppPreferences {
    private const val KEY_LAST_TOKEN_REFRESH = "last_token_refresh"

    fun getAuthToken(): String? = SessionPrefs.getAuthorization()

    /** The user's socket channel is named by the user's guid. */
    fun getUserChannel() = SessionPrefs.getUserGuid()

    fun isPushEnabled(): Boolean = SessionPrefs.isPushEnabled()

    /** A guest signs in with no password and no refresh token. */
    fun isGuestUser(): Boolean = SessionPrefs.getRefreshToken().isNullOrBlank()

    /** -1 when no session is saved. */
    fun getLastAuctionId(): Int = SessionPrefs.getLastSession()?.auctionId ?: -1

    fun getLastTokenRefresh(): Long = SessionPrefs.prefs.getLong(KEY_LAST_TOKEN_REFRESH, 0L)

    fun setLastTokenRefresh(time: Long) = SessionPrefs.putLongPref(KEY_LAST_TOKEN_REFRESH, time)

    fun saveLastSession(lastSession: LastSession) = SessionPrefs.saveLastSession(lastSession)
}

fun String?.isBlankOrNull(): Boolean = isNullOrBlank()

/** Content is laid out below the status and navigation bars. */
fun Window.setupSystemBars() = WindowCompat.setDecorFitsSystemWindows(this, true)
