package app.auth

import app.store.MiddlewareStore
import com.rendarel.android.helpers.ActivityWatcher

/**
 * The sign-in session's parts: the auth-scoped [MiddlewareStore] and the [ActivityWatcher].
 */
class AuthSessionManager(
    val store: MiddlewareStore,
    val activityWatcher: ActivityWatcher
)
