/*
 * Defines the messages for a sign-up and sign-in flow, grouped by step: country recognition, SMS
 * code request, SMS user consent, login, login link request, token login, SSO login, and a state
 * reset. Most groups follow a Start, Success, Failed shape: Start carries the request inputs,
 * Success the result, and Failed an error message. Parameterless cases are singleton objects,
 * while the rest are data classes compared by value.
 */
package com.rendarel.android.redux.actions

import androidx.fragment.app.Fragment
import com.rendarel.android.data.models.IpCountry
import com.rendarel.android.data.models.local.AutoLoginLinkResponse
import com.rendarel.android.data.models.local.LoginResponse
import com.rendarel.android.data.models.local.RequestSmsCodeResponse
import com.rendarel.android.data.models.local.User

sealed class RegistrationAction {

    /**
     * Only Success carries data (the recognised IpCountry); Start and
     * InvalidateRecognisedCountryCode are bare signals.
     */
    sealed class RecogniseCountry {
        object Start : RecogniseCountry()
        data class Success(val country: IpCountry) : RecogniseCountry()
        object InvalidateRecognisedCountryCode : RecogniseCountry()
    }

    sealed class RequestSmsCode {
        /**
         * Nullable fields are optional inputs, while taskId and recaptchaKey are always required.
         */
        data class Start(
            val firstName: String,
            val lastName: String,
            val phoneNumber: String,
            val countryCode: String,
            val email: String,
            val shippingAddress: String?,
            val apt: String?,
            val guestGuid: String?,
            val auctionGuid: String?,
            val taskId: String,
            val recaptchaToken: String?,
            val recaptchaError:String?,
            val recaptchaKey: String
        ) : RequestSmsCode()

        /**
         * Success and Failed repeat the taskId from Start, so a result can be matched to the
         * request that produced it.
         */
        data class Success(val response: RequestSmsCodeResponse, val taskId: String) :
            RequestSmsCode()

        data class Failed(val errorMsg: String, val taskId: String) : RequestSmsCode()
        object InvalidateStatusState : RequestSmsCode()
    }

    sealed class RequestSmsUserConsent {
        /**
         * Start carries a Fragment rather than form data, and Success carries the received code as
         * a plain string.
         */
        data class Start(val fragment: Fragment) : RequestSmsUserConsent()

        data class Success(val code: String) : RequestSmsUserConsent()

        data class Failed(val errorMsg: String) :
            RequestSmsUserConsent()
    }

    sealed class Login {
        data class Start(val username: String, val smsCode: String, val password: String) :
            Login()

        data class Success(val response: LoginResponse, val user: User) : Login()
        data class Failed(val errorMsg: String) : Login()
    }

    sealed class RequestLoginLink {
        data class Start(val userGuid: String) : RequestLoginLink()
        data class Success(val response: AutoLoginLinkResponse) :
            RequestLoginLink()

        data class Failed(val errorMsg: String) :
            RequestLoginLink()

        object InvalidateStatusState : RequestLoginLink()
    }

    sealed class LoginWithParams {
        /**
         * navigateTo is null when no follow-up screen is wanted after login.
         */
        data class Start(
            val accessToken: String,
            val refreshToken: String,
            val tokenExpiresIn: Long,
            val navigateTo: NavigateTo?
        ) : LoginWithParams() {
            /**
             * The target is either an auction or an invoice, each identified by its guid.
             */
            sealed class NavigateTo {
                data class Auction(val auctionGuid: String) : NavigateTo()
                data class Invoice(val invoiceGuid: String) : NavigateTo()
            }
        }

        data class Success(val auctionKey: String?) : LoginWithParams()
        object Failed : LoginWithParams()
    }

    /**
     * Unlike the other groups, SSOLogin extends RegistrationAction, and its error case is named
     * Failure rather than Failed.
     */
    sealed class SSOLogin : RegistrationAction() {
        data class Start(val refreshToken: String) : SSOLogin()
        object Success : SSOLogin()
        data class Failure(val message: String) : SSOLogin()
    }

    object InvalidateRegistrationState : RegistrationAction()
}
