/*
 * Holds registration state as one immutable value: an optional country code plus five separate
 * status types. By default every status starts at Idle and countryCode is null, and as a data
 * class it can be replaced via copy while the other statuses keep their values.
 */
package app.state

import com.rendarel.android.data.models.local.RequestSmsCodeResponse

data class RegistrationState(
    val countryCode: String? = null,
    val requestSmsCodeStatus: RequestSmsCodeStatus = RequestSmsCodeStatus.Idle,
    val loginStatus: LoginStatus = LoginStatus.Idle,
    val autoLoginStatus: AutoLoginStatus = AutoLoginStatus.Idle,
    val autoLoginProcessStatus: AutoLoginProcessStatus = AutoLoginProcessStatus.Idle,
    val requestSmsUserConsent: RequestSmsUserConsent = RequestSmsUserConsent.Idle
) {
    /**
     * Unlike the login statuses, Started, Succeeded and Failed here all carry a task id, so a
     * response or error can be matched to the request that began it.
     */
    sealed class RequestSmsCodeStatus {
        object Idle : RequestSmsCodeStatus()
        data class Started(val taskId: String) : RequestSmsCodeStatus()
        data class Succeeded(val response: RequestSmsCodeResponse, val taskId: String) :
            RequestSmsCodeStatus()

        data class Failed(val errorMessage: String, val taskId: String) : RequestSmsCodeStatus()
    }

    /**
     * Declined is kept apart from Failed, so a refusal carries no error message while Failed does;
     * Succeeded holds the received code.
     */
    sealed class RequestSmsUserConsent {
        object Idle : RequestSmsUserConsent()
        object Declined : RequestSmsUserConsent()
        data class Succeeded(val code: String) : RequestSmsUserConsent()
        data class Failed(val errorMessage: String) : RequestSmsUserConsent()
    }

    sealed class LoginStatus {
        object Idle : LoginStatus()
        object Loading : LoginStatus()
        object Succeeded : LoginStatus()
        data class Failed(val errorMessage: String) : LoginStatus()
    }

    /**
     * Same shape as LoginStatus, but a separate type, so a value of one cannot be stored in the
     * other's field.
     */
    sealed class AutoLoginStatus {
        object Idle : AutoLoginStatus()
        object Loading : AutoLoginStatus()
        object Succeeded : AutoLoginStatus()
        data class Failed(val errorMessage: String) : AutoLoginStatus()
    }

    sealed class AutoLoginProcessStatus {
        object Idle : AutoLoginProcessStatus()
        object Running : AutoLoginProcessStatus()
        /**
         * auctionKey may be null even when the process succeeds.
         */
        data class Succeeded(val auctionKey: String?) : AutoLoginProcessStatus()
        object Failed : AutoLoginProcessStatus()
    }
}
