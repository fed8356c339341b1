package pg

/** Posted on the event bus when a link signs in another user over the current session. */
data class LogoutEvent(val isLoggedOut: Boolean)
