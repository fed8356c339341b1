/*
 * Shows one recurring donation, chosen by the id in the launch intent, from the state stream of
 * RecurringDonationViewModel. Each emission looks the id up among active donations, then paused
 * and complete ones, and rebinds the logo, text, colors and buttons. Button handlers pass the same
 * id to the view model, and pausing an active donation first asks for confirmation in a dialog.
 * The companion keeps one flag, shared by all instances, that tells whether any instance is
 * between onResume and onPause.
 */
package com.rendarel.android.screens.recurring_donation.detail

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.base.BaseBindingActivity
import com.bumptech.glide.Glide
import com.rendarel.android.R
import com.rendarel.android.data.models.local.RecurringDonationItem
import com.rendarel.android.data.models.local.RecurringDonationItem.Status.ACTIVE
import app.binding.RecurringDonationDetailBinding as ActivityReccurringDonationDetailBinding
import app.binding.DialogCenterTextBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import recurringdonation.RecurringDonationViewModel
import app.click.ClickBinder
import app.util.ResourceUtils

class RecurringDonationDetailActivity : BaseBindingActivity<RecurringDonationViewModel, ActivityReccurringDonationDetailBinding>(
    model = RecurringDonationViewModel::class
) {

    override val statusBarColor: Int = ResourceUtils.getColor(R.color.green_blue_light)

    override val panelColor: Int get() = statusBarColor

    override val bindingFactory: (LayoutInflater) -> ActivityReccurringDonationDetailBinding
        get() = ActivityReccurringDonationDetailBinding::inflate
    // region Local Attributes

    private val donationId: Long get() {
        val id: Long = intent.getLongExtra(KEY_ID, -1)
        if (id == -1L) {
            finish()
        }
        return id
    }

    // endregion
    // region Init

    override fun onStart() {
        super.onStart()

        // Every state emission rebinds the screen, so a status change made through the view model
        // appears here once the state reflects it. If the id is in neither list, the views keep
        // their previous content.
        observe(viewModel.observeState()) { rdState ->
            val id = donationId
            val item: RecurringDonationItem? =
                rdState.active.find { it.id == id } ?:
                rdState.pausedAndComplete.find { it.id == id }
            item?.let { bindDonation(it) }
        }
    }

    private fun bindDonation(item: RecurringDonationItem) {
        loadLogo(item)
        loadDetails(item)
        loadStatusColor(item)
        bindButtons(item)
    }

    private fun loadLogo(item: RecurringDonationItem) {
        Glide.with(this)
            .load(item.organizationLogo)
            .into(binding.organizationLogo)
    }

    private fun loadDetails(item: RecurringDonationItem) = binding.run {

        organizationName.text = item.organizationName
        auctionName.text = item.auctionName

        // The currency symbol sits directly before the amount, followed by a space and the
        // frequency text.
        donationFrequency.text = "${item.auctionCurrencySymbol}${item.amount} ${item.donationFrequency.howOftenStr}"
        paymentsMade.text = item.paymentsPaid.toString()
        paymentsLeft.text = item.paymentsRemaining.toString()

        contributed.text = "${item.auctionCurrencySymbol}${item.balancePaid}"
        pledged.text = "${item.auctionCurrencySymbol}${item.balanceRemaining}"

        nextPayment.text = item.nextScheduledPaymentFormatted
        finalPayment.text = item.lastPaymentFormatted

        status.text = item.status.str
        // The label names the opposite action: an ACTIVE donation offers pause, and any other
        // status offers activate.
        activatePauseButton.setText(
            if (item.status == ACTIVE) R.string.pause else R.string.activate
        )
    }

    private fun loadStatusColor(item: RecurringDonationItem) = with(resources) {

        // The two colors mirror each other: the status text is green_smoke when ACTIVE and
        // cranberry otherwise, and the button takes the other color.
        val color = if (item.status == ACTIVE) getColor(R.color.green_smoke) else getColor(R.color.cranberry)
        binding.status.setTextColor(color)

        val buttonColor = if (item.status == ACTIVE) getColor(R.color.cranberry) else getColor(R.color.green_smoke)
        binding.activatePauseButton.setBackgroundColor(buttonColor)
    }

    /**
     * This runs on every emission, so the listeners are replaced with ones that close over the
     * latest item and its status.
     */
    private fun bindButtons(item: RecurringDonationItem) = binding.run {

        ClickBinder.bind(editButton) { onActivateAction() }
        ClickBinder.bind(closeButton) { onCloseAction() }
        // Only ACTIVE asks for confirmation. Every other status goes straight to onPauseAction,
        // which calls activateDonation.
        ClickBinder.bind(activatePauseButton) {
            when (item.status) {
                ACTIVE -> onShowPauseDialog()
                else -> onPauseAction()
            }
        }
    }

    // endregion
    // region User Actions

    private fun onActivateAction() {
        viewModel.editDonation(donationId)
    }

    private fun onPauseAction() {
        viewModel.activateDonation(donationId)
    }

    private fun onCloseAction() {
        finish()
    }

    private fun onShowPauseDialog() {

        // The dialog is shown before its texts and listeners are set. Both buttons dismiss it, and
        // only the positive button pauses the donation.
        val popUpBinding =  DialogCenterTextBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this, R.style.DialogSurfaceStyle)
            .setView(popUpBinding.root)
            .show()
        popUpBinding.titleText.setText(R.string.pause_this_donation)
        popUpBinding.messageText.setText(R.string.pause_this_donation_summary)
        popUpBinding.positiveButton.setOnClickListener {
            viewModel.pauseDonation(donationId)
            dialog.dismiss()
        }
        popUpBinding.negativeButton.setOnClickListener { dialog.dismiss() }
    }

    // endregion
    // region Factory

    companion object {

        /**
         * Because it lives in the companion, all instances of this activity share this one flag;
         * other code reads it through isResumed.
         */
        private var resumed: Boolean = false
            private set

        private const val KEY_ID: String = "com.rendarel.android.screens.recurring_donation.detail.ID_KEY"

        val isResumed: Boolean get() = resumed

        fun launch(ctx: Context, donationId: Long) {

            val intent: Intent = Intent(ctx, RecurringDonationDetailActivity::class.java)
            intent.putExtra(KEY_ID, donationId)
            ctx.startActivity(intent)
        }
    }

    // endregion
    // region Lifecycle Methods

    override fun onResume() {
        super.onResume()
        // This sets the flag to true and onPause sets it to false, so isResumed holds only between
        // these two callbacks.
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    // endregion
}
