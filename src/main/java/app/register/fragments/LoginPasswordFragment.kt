/*
 * Shows a password login screen for a user whose email and phone number come in through the
 * arguments bundle that create builds. On view creation the arguments are unpacked into
 * initialParams, the submit button is wired and the email field is prefilled, in that order, since
 * the last step reads initialParams. Submitting hands phone, email and typed password to
 * registerActivity.loginWithPassword, then clears the SMS code status in the shared view model.
 */
package app.register.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LoginPasswordBinding
import app.register.BaseRegisterFragment
import app.click.onClick
import app.util.getTextString
import kotlinx.parcelize.Parcelize

class LoginPasswordFragment : BaseRegisterFragment<LoginPasswordBinding>() {
    /**
     * Stays null if the fragment was built without create; submitForm then sends empty strings for
     * phone and email.
     */
    private var initialParams: InitialParams? = null
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LoginPasswordBinding
        get() = LoginPasswordBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before fillEmail, which reads initialParams.
        readInitialParams()
        setupSubmitButton()
        fillEmail()
    }

    private fun submitForm() {
        registerActivity.loginWithPassword(
            initialParams?.phoneNumber ?: "",
            initialParams?.email ?: "",
            binding.etLoginPassword.getTextString()
        )
        // Runs after the login call is handed to the activity, so the SMS code status is reset on
        // every submit.
        viewModel.invalidateSmsCodeStatus()
    }

    private fun setupSubmitButton() {
        binding.btnPasswordNext.onClick { submitForm() }
    }

    private fun fillEmail() {
        binding.etLoginEmail.setText(initialParams?.email)
    }

    private fun readInitialParams() {
        // Reads the key that create writes; fragment arguments are kept when the system recreates
        // the fragment.
        initialParams = arguments?.getParcelable(IPK)
    }

    companion object {
        private const val IPK = "com.rendarel.android.screens.activities.register.fragments.IPK"

        fun create(
            email: String,
            phoneNumber: String,
        ) = LoginPasswordFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(IPK, InitialParams(email, phoneNumber))
            }
        }
    }

    /**
     * Parcelable so email and phone travel as one entry in the arguments bundle.
     */
    @Parcelize
    data class InitialParams(val email: String, val phoneNumber: String) : Parcelable
}
