/*
 * Holds registration state, a blocking-progress flag and network availability; createInitial
 * starts with fresh registration, no blocking, and reads the network once.
 */
package app.state2

import app.state.RegistrationState

import com.rendarel.android.app.BaseApp

import app.util2.AppUtils

data class AuthState(
    val registrationState: RegistrationState,
    val blockingProgress: Boolean,
    val isInternetAvailable: Boolean
) {
    companion object {
        fun createInitial() = AuthState(
            RegistrationState(),
            false,
            AppUtils.isNetworkAvailable(BaseApp.ctx)
        )
    }
}
