/*
 * Shows a confirmation screen for removing the bidder from an auction item, with orientation
 * locked and the juniper colour on the status bar and panel. The view model's auction data fills
 * in the avatar and name and enables the remove button, and pressing that button sends the auction
 * id to removeBidder. While loading, the confirm/cancel group is swapped for a progress indicator.
 * An error re-enables the button, and any state emission closes the screen. A static flag records
 * whether an instance sits between onResume and onPause, so other code can ask whether the screen
 * is showing.
 */
package com.rendarel.android.screens.unassignuser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import androidx.core.view.isInvisible
import com.rendarel.android.R
import app.binding.UnassignUserBinding as ActivityUnassignUserBinding
import ik.UnassignUserViewModel
import app.base.BaseBindingActivity
import app.click.bind
import app.click.bindListener
import app.util.ActivityUtils
import app.util.ResourceUtils
import app.util.loadImage
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition

class UnassignUserActivity :
    BaseBindingActivity<UnassignUserViewModel, ActivityUnassignUserBinding>(UnassignUserViewModel::class) {

    companion object {
        /**
         * This flag lives in the companion, so all instances share it. It is set in onResume and
         * cleared in onPause, so it reflects whichever instance was most recently resumed or
         * paused.
         */
        private var isActivityVisible: Boolean = false

        fun isVisible() = isActivityVisible

        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, UnassignUserActivity::class.java))
        }
    }

    private val juniperColor = ResourceUtils.getColor(R.color.juniper)

    override val statusBarColor: Int
        get() = juniperColor

    override val panelColor: Int
        get() = juniperColor

    override val bindingFactory: (LayoutInflater) -> ActivityUnassignUserBinding
        get() = ActivityUnassignUserBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.lockOrientation(this)
        super.onCreate(savedInstanceState)

        val transitionSettings = AutoTransition().apply {
            setDuration(350)
            setInterpolator(OvershootInterpolator(1.0f))
        }
        val view = findViewById<View>(android.R.id.content)
        // Reveal the container with a transition once the first layout pass is done
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                TransitionManager.beginDelayedTransition(binding.container, transitionSettings)
                binding.container.visibility = View.VISIBLE
                view.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning false skips drawing this one frame. Because the listener removes
                // itself first, the reveal transition is started only once.
                return false
            }
        })

        viewModel.auctionLiveData.observe {
            binding.ivAuctionAvatar.loadImage(it.imageUrl)
            binding.tvItemText.text = it.name
            binding.btnRemoveBidder.isEnabled = true
        }

        viewModel.stateLiveData.observe {
            finish()
        }

        viewModel.errorLiveData.observe {
            binding.btnRemoveBidder.isEnabled = true
        }

        viewModel.loadingLiveData.observe {
            TransitionManager.beginDelayedTransition(binding.container)
            // When loading is true, the confirm/cancel group is hidden but still takes up layout
            // space (isInvisible, not gone) and the progress indicator shows. When it is false,
            // both are reversed.
            binding.groupConfirmCancel.isInvisible = it
            binding.unassignProgress.isInvisible = !it
        }

        binding.btnRemoveBidder.bind {
            // The !! throws if auctionLiveData has no value yet. Within this code, the button is
            // enabled only after an auction or error emission.
            viewModel.removeBidder(viewModel.auctionLiveData.value!!.id)
        }
        binding.btnClose.bindListener(listener = ::onCloseClick)
        binding.btnCancel.bindListener(listener = ::onCloseClick)
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
    }

    private fun onCloseClick(view: View) {
        finish()
    }
}
