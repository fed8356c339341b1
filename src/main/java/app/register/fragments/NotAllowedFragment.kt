/*
 * Shows a not-allowed screen with a start-over button and a button that requests a login link for
 * the user GUID passed in through create. The GUID is read from the arguments first, because the
 * send button's click uses it and an empty GUID hides that button. The fragment then observes
 * linkStatus from the shared view model and swaps the texts, image and button label between a
 * link-sent state and a not-allowed state. After each handled Succeeded or Failed result it
 * invalidates the status in the view model.
 */
package app.register.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.NotAllowedBinding
import app.register.BaseRegisterFragment
import app.state.RegistrationState
import app.click.onClick
import app.util.drawable
import app.util.put
import app.util.showFragmentToast
import app.util.string
import com.rendarel.android.R

class NotAllowedFragment : BaseRegisterFragment<NotAllowedBinding>() {
    /**
     * Assigned in readUserGuid; the send click reads it, so it must be set before that click can
     * fire.
     */
    private lateinit var userGuid: String
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> NotAllowedBinding
        get() = NotAllowedBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readUserGuid()
        setupButtons()
        observeViewModel()
    }

    private fun readUserGuid() {
        // Throws IllegalArgumentException when the fragment was made without create, which always
        // sets arguments.
        require(arguments != null) { "For creating instance please use static method!" }
        arguments?.run {
            // With the empty default, a missing key and create("") both give an empty GUID and
            // hide the send button below.
            getString(UGK, "")?.let { guid ->
                userGuid = guid
                // Without a user GUID no login link can be requested
                if (guid.isEmpty()) {
                    val sendButton = binding.sendLoginLinkButton
                    if (sendButton.visibility != View.GONE) {
                        sendButton.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setupButtons() {
        binding.startOverButton.onClick {
            registerActivity.startOver()
        }

        binding.sendLoginLinkButton.onClick {
            viewModel.requestLoginLink(userGuid)
        }
    }

    private fun observeViewModel() {
        // Only Succeeded and Failed change the screen; any other status falls to the else branch
        // and is ignored.
        viewModel.linkStatus.observe2 { status ->
            when (status) {
                is RegistrationState.AutoLoginStatus.Succeeded -> {
                    showLinkSentState()
                    // Clears the handled result so the view model no longer holds it.
                    viewModel.invalidateLoginLinkStatus()
                }

                is RegistrationState.AutoLoginStatus.Failed -> {
                    showNotAllowedState(status.errorMessage)
                    viewModel.invalidateLoginLinkStatus()
                }

                else -> Unit
            }
        }
    }

    private fun showLinkSentState() = with(binding) {
        // Hides the whole send-link group, not just the button.
        if (sendLoginLinkGroup.visibility != View.GONE) {
            sendLoginLinkGroup.visibility = View.GONE
        }
        notAllowedText.text = string(R.string.login_link_sent)
        notAllowedHintText.text = string(R.string.login_link_sent_hint)
        startOverButton.text = string(R.string.go_back)
        notAllowedImage.setImageDrawable(drawable(R.drawable.ic_link_sent))
    }

    private fun showNotAllowedState(errorMessage: String) = with(binding) {
        // Shows the error text as a toast, then restores the not-allowed texts, label and image,
        // which undoes an earlier link-sent state.
        showFragmentToast(errorMessage)

        notAllowedText.text = string(R.string.not_allowed)
        notAllowedHintText.text = string(R.string.it_appears_that_link_has_expired_or_is_invalid)
        startOverButton.text = string(R.string.btn_start_over)
        notAllowedImage.setImageDrawable(drawable(R.drawable.ic_not_allowed))

        // Brings back the send-link group that showLinkSentState may have hidden.
        if (sendLoginLinkGroup.visibility != View.VISIBLE) {
            sendLoginLinkGroup.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val UGK = "com.rendarel.android.screens.activities.register.fragments.UGK"

        /**
         * userGuid is stored under UGK with put, and readUserGuid reads it back under the same
         * key.
         */
        fun create(userGuid: String): BaseRegisterFragment<*> = NotAllowedFragment().also {
            it.arguments = Bundle().apply {
                put(UGK, userGuid)
            }
        }
    }
}
