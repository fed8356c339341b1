/*
 * Presents an approve/decline screen for a pending verification challenge whose id arrives in the
 * intent extras. The id is kept in challengeSid. Confirming or declining forwards it to the view
 * model, dismisses the verify dialog and clears the id. The screen finishes whenever the view
 * model reports the dialog as hidden. A push launch checks and marks dialog visibility before base
 * setup, and onNewIntent replaces the pending id, declining the old one when a different id
 * arrives.
 */
package com.rendarel.android.screens.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.binding.VerifyAdminLoginBinding as FragmentVerifyAdminLoginBinding
import app.base.BaseVmActivity
import lanlalio.LanlaLioViewModel
import app.click.bind

class VerifyChallengeActivity : BaseVmActivity<LanlaLioViewModel, FragmentVerifyAdminLoginBinding>(LanlaLioViewModel::class) {

    companion object {
        val EXTRA_CHALLENGE_SID = "challenge_sid"
        val EXTRA_FROM_PUSH = "from_push"

        fun start(context: Context, challengeSid: String?) {
            val intent = Intent(context, VerifyChallengeActivity::class.java)
                .apply { putExtra(EXTRA_CHALLENGE_SID, challengeSid) }
            context.startActivity(intent)
        }

        fun startFromPush(context: Context, challengeSid: String?) {
            val intent = Intent(context, VerifyChallengeActivity::class.java)
                .apply {
                    // Android requires NEW_TASK when an activity is started from a non-Activity
                    // context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(EXTRA_CHALLENGE_SID, challengeSid)
                    putExtra(EXTRA_FROM_PUSH, true)
                }
            context.startActivity(intent)
        }
    }

    private var challengeSid: String? = null

    override val bindingInflater: (LayoutInflater) -> FragmentVerifyAdminLoginBinding
        get() = FragmentVerifyAdminLoginBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getStringExtra(EXTRA_CHALLENGE_SID)?.let { challengeSid = it }
        if (intent.getBooleanExtra(EXTRA_FROM_PUSH, false)) {
            // finish() only schedules the close and execution continues, so showVerifyDialog and
            // super.onCreate still run afterwards.
            if (viewModel.isVerifyDialogVisible()) finish()
            viewModel.showVerifyDialog()
        }
        super.onCreate(savedInstanceState)

        binding.confirmButton.bind {
            // When no id is stored, the click does nothing: the return also skips the dismiss and
            // the reset below.
            viewModel.approveChallenge(challengeSid ?: return@bind)
            viewModel.dismissVerifyDialog()
            challengeSid = null
        }

        binding.declineButton.bind {
            viewModel.declineChallenge(challengeSid ?: return@bind)
            viewModel.dismissVerifyDialog()
            challengeSid = null
        }

        viewModel.verifyDialogVisible.observe {
            if (!it) finish()
        }

        viewModel.pushVerified.observe {
            if (it) {
                // The visibility checks avoid reassigning an unchanged value. True shows the
                // progress overlay, and false removes it from the layout.
                if (binding.progressLayout.root.visibility != View.VISIBLE) binding.progressLayout.root.visibility =
                    View.VISIBLE
            } else {
                if (binding.progressLayout.root.visibility != View.GONE) binding.progressLayout.root.visibility =
                    View.GONE
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra(EXTRA_CHALLENGE_SID)?.let {
            // If the stored id is null or empty, the new id is taken directly. If the new id
            // equals the stored one, neither branch runs and nothing changes.
            if (challengeSid.isNullOrEmpty()) {
                challengeSid = it
            } else if (it != challengeSid) {
                // A different challenge arrived: the pending one is declined before switching
                viewModel.declineChallenge(challengeSid.toString())
                challengeSid = it
            }
        }
    }
}
