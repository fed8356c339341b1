/*
 * Lets the user confirm a phone number with the SMS code sent to it, then logs in with that code.
 * newInstance packs the phone number, user name and password into the arguments, and onViewCreated
 * reads them back before any other setup. onCreate registers an SMS retriever receiver and
 * requests SMS user consent, and a consented code is filled into the pin view. A fully entered
 * code locks the view and calls login: success is handed to the host activity, while failure
 * unlocks and clears the view. The resend button fetches a reCAPTCHA token for the view model.
 */
package app.register.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.register.BaseRegisterFragment
import com.rendarel.android.R
import app.binding.EnterPinCodeBinding as FragmentEnterPinCodeBinding
import app.util2.Logger
import app.util2.SmsRetrieverReceiver
import app.click.onClick
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaResultData
import app.state.RegistrationState.LoginStatus
import app.state.RegistrationState.RequestSmsCodeStatus
import app.state.RegistrationState.RequestSmsUserConsent
import app.util.showFragmentToast

class EnterPinCodeFragment : BaseRegisterFragment<FragmentEnterPinCodeBinding>() {

    /**
     * Carries the three launch strings through the fragment arguments. writeToParcel and
     * createFromParcel use the same order (phone number, user name, password), so changing one
     * side means changing the other.
     */
    class LaunchParams(
        val phoneNumber: String,
        val userName: String,
        val password: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneNumber)
            dest.writeString(userName)
            dest.writeString(password)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LaunchParams> {
                override fun createFromParcel(source: Parcel): LaunchParams {
                    // Each cast throws if the stored string is null, so the parcel must hold three
                    // non-null strings.
                    return LaunchParams(
                        source.readString() as String,
                        source.readString() as String,
                        source.readString() as String
                    )
                }

                override fun newArray(size: Int): Array<LaunchParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launchParams: LaunchParams

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterPinCodeBinding
        get() = FragmentEnterPinCodeBinding::inflate

    /**
     * Kept so onDestroy can unregister it; it is null before onCreate and after onDestroy.
     */
    private var receiver: SmsRetrieverReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered with the view model's consent launcher before consent is
        // requested, and onDestroy undoes this registration.
        receiver = SmsRetrieverReceiver.register(this, viewModel.consentLauncher)
        viewModel.requestSmsUserConsent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If context is already null, the receiver is not unregistered, but the reference is still
        // dropped.
        receiver?.let { context?.unregisterReceiver(it) }
        receiver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing LPK entry means the fragment was not built through
        // newInstance. It fails at once instead of running without a phone number or credentials.
        launchParams = arguments?.getParcelable(LPK) ?: throw RuntimeException(
            "For creating instance please use static method with arguments!"
        )

        // setTitle and the pin listener read launchParams, so the assignment above must come
        // first.
        setTitle()
        bindButtons()
        observeMessages()
        observeState()
        observePinCode()
        setPinListener()
    }

    private fun setTitle() {
        binding.tvTittle.text = getString(R.string.pin_code_title, launchParams.phoneNumber)
    }

    private fun bindButtons() {
        binding.btnGoBack.onClick { hostActivity.goBack() }
        binding.btnResendCode.onClick {
            // Clicks made before the view is ready are ignored.
            if (isViewReady) {
                // token stays null unless the success listener assigns it, so the failure path
                // passes null to updateRecaptchaToken.
                var token: String? = null
                // Requests a reCAPTCHA token for the "registration" action and hands it to the view model
                viewModel.recaptchaHandle?.let {
                    // This runs only when the view model holds a recaptcha handle; otherwise the
                    // click has no effect.
                    Recaptcha
                        .getClient(requireContext())
                        .execute(
                            it, RecaptchaAction(RecaptchaActionType("registration"))
                        )
                        .addOnSuccessListener { t: RecaptchaResultData ->
                            token = t.tokenResult
                            // A null or empty token is recorded as the view model's error but is
                            // still forwarded to updateRecaptchaToken below.
                            if (token.isNullOrEmpty()) {
                                Logger.log("reCaptcha", "Empty token received")
                                viewModel.error = Exception("Empty token received")
                            }
                            viewModel.updateRecaptchaToken(token)
                        }
                        .addOnFailureListener { ex: Exception ->
                            viewModel.error = ex
                            viewModel.updateRecaptchaToken(token)
                        }
                }
            }
        }
    }

    private fun setPinListener() {
        with(binding) {
            pinCodeView.setOnPinCodeEnteredListener {
                hideKeyboard(pinCodeView)
                // The view stays locked until observeState sees LoginStatus.Failed, which unlocks
                // and clears it, or until a consented code unlocks it.
                pinCodeView.lock()
                viewModel
                    .login(launchParams.userName, it, launchParams.password)
            }
        }
    }

    private fun observeState() {
        viewModel.recogniseStatus.observe {
            when (it) {
                is LoginStatus.Succeeded -> {
                    // The flag is true only for a non-empty password; for example,
                    // newInstance(phone, user, "") reports false.
                    hostActivity.onPinCodeConfirmed(launchParams.password.isNotEmpty())
                    viewModel.invalidateRegistrationState()
                }

                is LoginStatus.Failed -> {
                    showFragmentToast(it.errorMessage)
                    binding.pinCodeView.unlock()
                    binding.pinCodeView.clear()
                }

                else -> Unit
            }
        }
    }

    private fun observeMessages() {
        // Only failed SMS requests are shown here; all other statuses are ignored.
        viewModel.smsStatus.observe {
            if (it is RequestSmsCodeStatus.Failed) {
                Toast.makeText(requireContext(), it.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observePinCode() {
        viewModel.consentStatus.observe { status ->
            when (status) {
                is RequestSmsUserConsent.Failed -> Toast.makeText(
                    requireContext(),
                    status.errorMessage,
                    Toast.LENGTH_SHORT
                ).show()

                is RequestSmsUserConsent.Succeeded -> {
                    // A consented code is applied only while currentCountry is LoginStatus.Idle;
                    // in any other state the code is dropped.
                    if (viewModel.currentCountry !is LoginStatus.Idle) return@observe
                    // The view is unlocked before the consented code is set into it.
                    binding.pinCodeView.unlock()
                    binding.pinCodeView.setPinCode(status.code)
                }

                else -> Unit
            }
        }
    }

    companion object {

        private const val LPK = "com.rendarel.android.screens.activities.register.fragments.LPK"

        fun newInstance(
            phoneNumber: String,
            userName: String,
            password: String
        ): EnterPinCodeFragment {
            // The launch values go into arguments rather than constructor parameters, so
            // onViewCreated can read them back after the system recreates the fragment.
            val f = EnterPinCodeFragment()
            val b = Bundle()
            b.putParcelable(LPK, LaunchParams(phoneNumber, userName, password))
            f.arguments = b
            return f
        }
    }
}
