/*
 * Offers to use this device for push-based login verification, reusing the challenge layout with
 * its own texts. Either button records in SessionPrefs that the question was shown. Confirming
 * asks the view model to start creating a factor, while declining dismisses the verify dialog. The
 * screen closes when the view model reports the dialog as hidden, and a progress overlay follows
 * the pushVerified flag.
 */
package com.rendarel.android.screens.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.rendarel.android.R
import app.binding.VerifyAdminLoginBinding as FragmentVerifyAdminLoginBinding
import app.base.BaseVmActivity
import lanlalio.LanlaLioViewModel
import app.click.bind
import app.util.ResourceUtils
import app.util2.SessionPrefs

class VerifyEnableActivity : BaseVmActivity<LanlaLioViewModel, FragmentVerifyAdminLoginBinding>(LanlaLioViewModel::class) {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, VerifyEnableActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentVerifyAdminLoginBinding
        get() = FragmentVerifyAdminLoginBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindTexts()
        bindClickListeners()
        bindObservers()
    }

    private fun bindObservers() {
        viewModel.verifyDialogVisible.observe {
            // Neither button finishes the screen directly; this observer closes it once the view
            // model reports the dialog as hidden.
            if (!it) finish()
        }

        viewModel.pushVerified.observe {
            if (it) {
                if (binding.progressLayout.root.visibility != View.VISIBLE) binding.progressLayout.root.visibility =
                    View.VISIBLE
            } else {
                if (binding.progressLayout.root.visibility != View.GONE) binding.progressLayout.root.visibility =
                    View.GONE
            }
        }
    }

    private fun bindTexts() {
        // These replace the texts the shared layout would otherwise show, since the same layout
        // also serves the challenge screen.
        binding.headerText.text = ResourceUtils.getString(R.string.secure_account_with_device)
        binding.line1Text.text = ResourceUtils.getString(R.string.send_notification_on_new_login)
        binding.line2Text.text = ResourceUtils.getString(R.string.safer_than_text_message)
        binding.confirmButton.text = ResourceUtils.getString(R.string.yes_use_this_device)
        binding.declineButton.text = ResourceUtils.getString(R.string.not_now)
    }

    private fun bindClickListeners() {
        binding.confirmButton.bind {
            // Both buttons set the same flag, so either answer marks the question as shown.
            SessionPrefs.setVerifyQuestionShown(true)
            viewModel.startCreateFactor()
        }

        binding.declineButton.bind {
            SessionPrefs.setVerifyQuestionShown(true)
            viewModel.dismissVerifyDialog()
        }
    }
}
