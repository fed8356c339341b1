/*
 * Exposes parts of the store's auth state to registration screens as LiveData, and turns screen
 * events into RegistrationAction dispatches on the MiddlewareStore. Reads start from liveState and
 * are narrowed with map, filterNonNull and mapNonNull; writes go through store.dispatch.
 * startRegistration keeps its SMS-code request in smsStart, so updateRecaptchaToken only has an
 * effect after that call. Address picks are split into addressLine, aptNumber and otherComponents,
 * and SMS consent results reach the store through the companion's onSmsConsentResult, which
 * consentLauncher wraps.
 */
package app.registration

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.recaptcha.RecaptchaHandle
import app.base.BaseViewModel
import app.state.RegistrationState
import app.state2.AuthState
import app.store.MiddlewareStore
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.gson.JsonObject
import com.rendarel.android.redux.actions.RegistrationAction
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull

class RegistrationViewModel(
    store: MiddlewareStore
) : BaseViewModel<AuthState>(store) {

    /**
     * This stream is not filtered, so observers can receive null; the streams below drop null
     * states and null values before mapping.
     */
    val registrationState = liveState.map { it.registrationState }
    /**
     * Emits the state's blockingProgress value.
     */
    val canSubmit =
        liveState
            .filterNonNull()
            .mapNonNull { it.blockingProgress }
    val smsStatus = registrationState
        .filterNonNull()
        .mapNonNull { it.requestSmsCodeStatus }
    val consentStatus = registrationState
        .filterNonNull()
        .mapNonNull { it.requestSmsUserConsent }

    val recogniseStatus = registrationState
        .filterNonNull()
        .mapNonNull { it.loginStatus }
    val linkStatus = registrationState
        .filterNonNull()
        .mapNonNull { it.autoLoginStatus }

    /**
     * Emits the state's isInternetAvailable value.
     */
    val hasSmsConsent = liveState
        .filterNonNull()
        .mapNonNull { it.isInternetAvailable }

    /**
     * Returns the same LiveData instance as recogniseStatus, so both see the same loginStatus
     * emissions.
     */
    fun getLoginStatusLiveData() = recogniseStatus

    /**
     * Both start empty and are filled by parseAddressComponents through postValue.
     */
    val addressLine = MutableLiveData<String>("")
    val aptNumber = MutableLiveData<String>("")

    /**
     * This holds the last request sent by startRegistration and stays null until then, so
     * updateRecaptchaToken does nothing before that call.
     */
    var smsStart: RegistrationAction.RequestSmsCode.Start? = null

    var prediction: AutocompletePrediction? = null
    var otherComponents: List<JsonObject>? = null

    var recaptchaHandle: RecaptchaHandle? = null

    /**
     * Its message is copied into recaptchaError by both startRegistration and
     * updateRecaptchaToken.
     */
    var error: Exception? = null

    fun updateRecaptchaToken(token: String?) {
        // Dispatches a copy in which only the token and error change, so the user's details are
        // sent again unchanged; smsStart itself is not updated.
        smsStart?.let { smsStart ->
            store.dispatch(
                smsStart.copy(
                    recaptchaToken = token,
                    recaptchaError = error?.message
                )
            )
        }
    }

    fun parseAddressComponents(data: List<JsonObject>) {
        // Every component must have a "type" member, because asString is called on it directly.
        // Only the first aptNumber component is used.
        data.firstOrNull { it["type"].asString == "aptNumber" }?.let {
            aptNumber.postValue(it["name"].asString)
        }
        // All components other than aptNumber are kept here, in their original order.
        otherComponents = data.filterNot { it["type"].asString == "aptNumber" }

        // The apartment number is also part of the address line. With route "Main St", locality
        // "Springfield" and country "US", the fold builds "Main St, Springfield, US, ", and the
        // trailing separator is kept.
        val address = arrayOf(
            "route",
            "aptNumber",
            "locality",
            "administrative_area_level_1",
            "postal_code",
            "country"
        ).fold("") { acc, type ->
            val component = data.find { it["type"].asString == type }
            // If a type is missing or has no name, it becomes empty and the blank check skips it.
            // If a type appears twice, find takes the first one.
            val name = component?.get("name")?.asString.orEmpty()
            if (name.isNotBlank()) {
                acc + name + ", "
            } else {
                acc
            }
        }

        // If no component had a name, the previous addressLine value is left in place.
        if (address.isNotBlank()) {
            addressLine.postValue(address)
        }
    }

    /**
     * The start action is dispatched before the mapped stream is returned. That stream emits null
     * while there is no registration state or no countryCode.
     */
    fun recogniseCountry(): LiveData<String?> = with(store) {
        dispatch(RegistrationAction.RecogniseCountry.Start)
        registrationState.map { it?.countryCode }
    }

    fun startRegistration(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        countryCode: String,
        email: String,
        shippingAddress: String,
        apt: String?,
        guestGuid: String?,
        auctionGuid: String?,
        taskId: String,
        recaptchaToken: String?,
        recaptchaKey: String,
    ): Unit = with(store) {
        // also runs before apply, so smsStart already holds this request when it is dispatched.
        RegistrationAction.RequestSmsCode
            .Start(
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                countryCode = countryCode,
                email = email,
                shippingAddress = shippingAddress,
                apt = apt,
                guestGuid = guestGuid,
                auctionGuid = auctionGuid,
                taskId = taskId,
                recaptchaToken = recaptchaToken,
                recaptchaError = error?.message,
                recaptchaKey = recaptchaKey,
            )
            .also { smsStart = it }
            .apply(::dispatch)
    }

    fun requestSmsUserConsent(fragment: Fragment) = with(store) {
        dispatch(RegistrationAction.RequestSmsUserConsent.Start(fragment))
    }

    fun requestLoginLink(userGuid: String) = with(store) {
        dispatch(RegistrationAction.RequestLoginLink.Start(userGuid))
    }

    fun login(username: String, pin: String, password: String) = with(store) {
        dispatch(RegistrationAction.Login.Start(username, pin, password))
    }

    fun invalidateLoginLinkStatus() = with(store) {
        dispatch(RegistrationAction.RequestLoginLink.InvalidateStatusState)
    }

    fun invalidateRecognisedCountry() = with(store) {
        dispatch(RegistrationAction.RecogniseCountry.InvalidateRecognisedCountryCode)
    }

    fun invalidateRegistrationState() = with(store) {
        dispatch(RegistrationAction.InvalidateRegistrationState)
    }

    fun invalidateSmsCodeStatus() = with(store) {
        dispatch(RegistrationAction.RequestSmsCode.InvalidateStatusState)
    }

    /**
     * Reads the store's current state synchronously and returns its loginStatus.
     */
    val currentCountry: RegistrationState.LoginStatus
        get() = with(store) {
            val state = currentState()
            val currentState = state.registrationState
            val status = currentState.loginStatus
            status
        }

    companion object {
        /**
         * A result that is not OK, or has no data, fails with the consent message. An OK result
         * whose data has no SMS extra dispatches nothing.
         */
        fun onSmsConsentResult(store: MiddlewareStore, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val message =
                    result.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                message?.let {
                    // The one-time code is the first run of five digits in the SMS
                    val regex = "[0-9]{5}".toRegex()
                    val matchResult = regex.find(message)
                    val otp = matchResult?.value

                    // The pattern is not anchored, so "code 123456" yields "12345".
                    if (otp != null) {
                        store.dispatch(RegistrationAction.RequestSmsUserConsent.Success(otp))
                    } else {
                        store.dispatch(RegistrationAction.RequestSmsUserConsent.Failed("Code not found"))
                    }
                }
            } else {
                store.dispatch(RegistrationAction.RequestSmsUserConsent.Failed("User did not consent to reading SMS"))
            }
        }
    }

    /**
     * Sends each activity result to onSmsConsentResult together with this view model's store.
     */
    val consentLauncher: ActivityResultCallback<ActivityResult> =
        ActivityResultCallback { onSmsConsentResult(store, it) }
}
