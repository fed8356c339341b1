/*
 * Hosts a card-entry screen that collects name, number, expiry, security code and, for some
 * gateways, a billing zip, then hands the card to PaymentViewModel.saveCard. Callers open it
 * through the companion's launch or start, which parcel a LaunchArgs under a private key. onCreate
 * reads those arguments first; they fix the style (full screen or dialog) and whether a result is
 * returned. Text listeners keep the save button enabled only while isFormValid passes, and a click
 * runs the stricter validateForm before saving under a fresh request id. Only paymentState
 * statuses carrying that id drive the progress overlay, toasts, the result intent and finishing.
 */
package com.rendarel.android.screens.activities.add_cc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingActivity
import com.rendarel.android.R
import com.rendarel.android.data.models.CardWrapper
import app.binding.AddCreditCardDialogBinding as ActivityAddCreditCardDialogStyleBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import app.payment.PaymentViewModel
import app.state.PaymentCardStatus
import app.click.click
import app.util.ActivityUtils
import app.util.ResourceUtils
import app.util.getTextString
import app.util.hasText
import app.util.matchesText
import app.util.addTextListener
import app.util.showShortToast
import app.util2.CardBrandIconWatcher
import app.util2.MaskTextWatcher

class AddCreditCardActivity :
    BaseBindingActivity<PaymentViewModel, ActivityAddCreditCardDialogStyleBinding>(
        PaymentViewModel::class
    ) {

    /**
     * Arguments passed from the launchers to onCreate inside the intent extras; isForResult
     * decides whether a successful save sets CC_RESULT before finishing.
     */
    class LaunchArgs(
        val style: Style,
        val isForResult: Boolean
    ) : Parcelable {

        override fun toString(): String {
            return "LaunchArgs(style=$style, isForResult=$isForResult)"
        }

        /**
         * Two instances are equal when both style and isForResult match, the same two fields
         * hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LaunchArgs) {
                return false
            }

            if (style != other.style) {
                return false
            }
            if (isForResult != other.isForResult) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // Equal arguments give equal hashes; for example, the same style with isForResult true
            // is always one more than with false.
            return style.hashCode() * 31 + (if (isForResult) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the style by enum name and then the flag as 1 or 0; createFromParcel reads them
         * back in this same order, so the two must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(style.name)
            dest.writeInt(if (isForResult) 1 else 0)
        }

        class LaunchArgsCreator : Parcelable.Creator<LaunchArgs> {
            override fun createFromParcel(source: Parcel): LaunchArgs {
                // Style.valueOf throws if the parcelled name matches no constant, and the non-null
                // assertion throws if the string is missing.
                return LaunchArgs(
                    style = Style.valueOf(source.readString()!!),
                    isForResult = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LaunchArgs?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LaunchArgs> = LaunchArgsCreator()
        }
    }

    /**
     * Each style pairs a layout resource with the background color that panelColor resolves.
     */
    enum class Style(
        val layout: Int,
        val backgroundColorRes: Int
    ) {
        FULL_SCREEN(
            layout = R.layout.activity_add_credit_card_full_screen_style,
            backgroundColorRes = R.color.add_cc_alert_transparent_background
        ),

        DIALOG(
            layout = R.layout.activity_add_credit_card_dialog_style,
            backgroundColorRes = R.color.add_cc_alert_background
        );
    }

    /**
     * Reads style, and so launchArgs, which is why extractLaunchArgs must run before anything
     * reads this property.
     */
    override val panelColor: Int get() = ResourceUtils.getColor(style.backgroundColorRes)

    /**
     * The same dialog binding is inflated for both styles; FULL_SCREEN is produced afterwards by
     * applyFullScreenLayout changing margins, height and padding.
     */
    override val bindingFactory: (LayoutInflater) -> ActivityAddCreditCardDialogStyleBinding
        get() = ActivityAddCreditCardDialogStyleBinding::inflate

    private lateinit var launchArgs: LaunchArgs

    private val style: Style get() = launchArgs.style

    private val isForResult: Boolean get() = launchArgs.isForResult

    /**
     * Id of the latest save attempt; observeViewModel ignores any status whose taskId differs from
     * it.
     */
    private var requestId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityUtils.lockOrientation(this)

        // launchArgs is lateinit, so reading style or panelColor before this call would throw; it
        // runs ahead of super.onCreate so anything called from there can read them.
        extractLaunchArgs()

        super.onCreate(savedInstanceState)

        // Full-screen adjustments touch binding views, so they come after super.onCreate.
        if (style == Style.FULL_SCREEN) {
            applyFullScreenLayout()
        }

        bindClickListeners()
        // Runs after the click listeners and before the text watchers, leaving save disabled until
        // the first text change re-evaluates the form.
        updatePaymentState()
        setupAutofillAndWatchers()

        viewModel.initializeStripeApiKey()
        observeViewModel()
    }

    override fun onBackPressed() {
        // While the progress overlay is shown, which happens between Started and Succeeded or
        // Failed for the current request, back presses are swallowed.
        if (binding.progress.root.visibility != View.VISIBLE) {
            super.onBackPressed()
        }

    }
    private fun observeViewModel() {
        // Each terminal status (Succeeded or Failed) hides the overlay, shows a toast and calls
        // clearSaveCardState; Started only shows the overlay.
        observe(viewModel.paymentState) { status ->
            when (status) {
                is PaymentCardStatus.Started -> {
                    if (status.taskId == requestId) {
                        val progressView = binding.progress.root
                        if (progressView.visibility != View.VISIBLE) {
                            progressView.visibility = View.VISIBLE
                        }
                    }
                }

                is PaymentCardStatus.Succeeded -> {
                    if (status.taskId == requestId) {
                        val progressView = binding.progress.root
                        if (progressView.visibility != View.GONE) {
                            progressView.visibility = View.GONE
                        }
                        showShortToast(getString(R.string.cc_added))
                        viewModel.clearSaveCardState()

                        // A result is set only when the screen was opened with a request code; the
                        // created card travels under CC_RESULT.
                        if (isForResult) {
                            val resultIntent = Intent()
                            resultIntent.putExtra(CC_RESULT, status.creditCard)
                            setResult(Activity.RESULT_OK, resultIntent)
                        }

                        // Finishing follows every successful save, whether or not a result was
                        // set.
                        finish()
                    }
                }

                is PaymentCardStatus.Failed -> {
                    if (status.taskId == requestId) {
                        val progressView = binding.progress.root
                        if (progressView.visibility != View.GONE) {
                            progressView.visibility = View.GONE
                        }
                        // Failure keeps the screen open with the entered values, so the user can
                        // edit and save again under a new id.
                        showShortToast(status.errorMessage)
                        viewModel.clearSaveCardState()
                    }
                }

                else -> {}
            }
        }
    }

    private fun bindClickListeners() {
        binding.btnCancel.click { finish() }
        binding.btnClose.click { finish() }
        binding.btnSaveCard.click { onClickSaveCard(it) }
    }

    private fun applyFullScreenLayout() {
        // Assumes the root layout's parameters are MarginLayoutParams; the cast throws otherwise.
        val layoutParams = binding.addCcConstraintLayout.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, 0)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Full screen hides the close button, leaving cancel as the on-screen way out.
        val closeButton = binding.btnClose
        if (closeButton.visibility != View.GONE) {
            closeButton.visibility = View.GONE
        }

        // 32dp converted to pixels
        val padding = (resources.displayMetrics.density * 32 + 0.5f).toInt()
        // Top padding only; for example, a density of 2.75 gives 2.75 × 32 + 0.5 = 88.5, truncated
        // to 88 px.
        binding.addCcConstraintLayout.setPadding(0, padding, 0, 0)
    }

    private fun setupAutofillAndWatchers() {
        val formBinding = binding.addCreditCard

        // Autofill hints exist only from API 26 on, so older devices skip them and keep the
        // watchers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            formBinding.nameOnCardInput.setAutofillHints(View.AUTOFILL_HINT_NAME)
            formBinding.creditCardNumberInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
            formBinding.monthInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH)
            formBinding.yearInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR)
            formBinding.cidInput.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)
        }

        // The mask watcher and the brand-icon watcher both react to every edit of the number
        // field, in the order they are added.
        formBinding.creditCardNumberInput.addTextChangedListener(MaskTextWatcher(MaskTextWatcher.Mask.CREDIT_CARD))
        formBinding.creditCardNumberInput.addTextChangedListener(CardBrandIconWatcher(formBinding.creditCardNumberInput))

        // Every field re-evaluates the whole form on each change, so editing any one of them can
        // enable or disable save.
        formBinding.nameOnCardInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
        formBinding.creditCardNumberInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
        formBinding.monthInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
        formBinding.yearInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
        formBinding.cidInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
        formBinding.billingZipInput.addTextListener({ binding.btnSaveCard.isEnabled = isFormValid() })
    }

    /**
     * A cheap check for enabling the button: presence and lengths only, with no range or date
     * checks, which validateForm adds on click.
     */
    private fun isFormValid(): Boolean {
        val form = binding.addCreditCard
        // The number must be exactly 19 characters of field text, the year at least 2 and the
        // security code at least 3.
        return form.nameOnCardInput.hasText() &&
                form.creditCardNumberInput.matchesText { it.length == 19 } &&
                form.monthInput.hasText() &&
                form.yearInput.matchesText { it.length > 1 } &&
                form.cidInput.matchesText { it.length > 2 } &&
                (viewModel.gatewayId < 2 || form.billingZipInput.hasText())
    }

    private fun updatePaymentState() {
        binding.btnSaveCard.isEnabled = false

        val zipInput = binding.addCreditCard.billingZipInput
        // The zip field is visible for gatewayId 1 and above and hidden for 0 or below.
        if (viewModel.gatewayId >= 1) {
            if (zipInput.visibility != View.VISIBLE) {
                zipInput.visibility = View.VISIBLE
            }
        } else {
            if (zipInput.visibility != View.GONE) {
                zipInput.visibility = View.GONE
            }
        }
    }

    private fun onClickSaveCard(view: View) {
        // The wrapper is built before validation, so the same field text is read whether or not
        // the save proceeds.
        val myCard = buildCardWrapper()
        if (validateForm()) {
            ActivityUtils.hideKeyboard(this)
            // A new UUID per accepted click makes statuses from earlier attempts fail the taskId
            // match in observeViewModel.
            requestId = UUID.randomUUID().toString()
            viewModel.saveCard(myCard, requestId)
        }
    }

    private fun buildCardWrapper(): CardWrapper {
        val f = binding.addCreditCard

        // A blank or non-numeric month or year becomes 0 instead of throwing.
        val expiryMonth = try {
            f.monthInput.getTextString().toInt()
        } catch (e: Exception) {
            0
        }
        val expiryYear = try {
            f.yearInput.getTextString().toInt()
        } catch (e: Exception) {
            0
        }

        // Digits-only card number; the result is not used below.
        var digitsOnly = ""
        for (char in f.creditCardNumberInput.getTextString()) {
            if (char != ' ' && char != '-' && char in '0'..'9') {
                digitsOnly += char
            }
        }

        // The number is passed exactly as the field shows it, including any spaces or dashes in
        // it.
        return CardWrapper(
            number = f.creditCardNumberInput.getTextString(),
            expMonth = expiryMonth,
            expYear = expiryYear,
            cvc = f.cidInput.getTextString(),
            name = f.nameOnCardInput.getTextString(),
            zipCode = f.billingZipInput.getTextString()
        )
    }

    /**
     * Checks name, month, year and then zip, stopping at the first failure, which gets an error
     * message and focus; number and security code are checked only by isFormValid.
     */
    private fun validateForm(): Boolean {
        val form = binding.addCreditCard

        val firstNameValid = form.nameOnCardInput.run {
            val valid = text.toString().isNotEmpty()
            if (!valid) {
                error = ResourceUtils.getString(R.string.error_this_field_is_required)
                requestFocus()
            }

            valid
        }

        if (!firstNameValid) {
            return false
        }

        // The month check reads the year field too, so it runs against whatever year is entered
        // even before the year itself is validated.
        val monthValid = form.monthInput.run {
            val month = text.toString()
            val valid = isExpiryMonthAllowed(month)
            if (!valid) {
                error = ResourceUtils.getString(R.string.error_incorrect_input)
                requestFocus()
            }
            valid
        }

        if (!monthValid) {
            return false
        }

        val yearValid = form.yearInput.run {
            val valid = isExpiryYearValid(text.toString())
            if (!valid) {
                error = ResourceUtils.getString(R.string.error_incorrect_input)
                requestFocus()
            }
            valid
        }

        if (!yearValid) {
            return false
        }

        if (viewModel.gatewayId >= 1) {
            val zipValid = form.billingZipInput.run {
                // isNotEmpty adds nothing beyond the length test; a 4-character zip fails and a
                // 5-character one passes.
                val valid = text.toString().let { it.isNotEmpty() && it.length >= 5 }
                if (!valid) {
                    error = ResourceUtils.getString(R.string.error_this_field_is_required)
                    requestFocus()
                }
                valid
            }

            if (!zipValid) {
                return false
            }
        }

        return true
    }

    /**
     * Allows 1 to 12; when the entered year equals currentYear(), the month must also be at least
     * currentMonth(), so 3 fails when the current month is 5. Non-numeric input returns false.
     */
    private fun isExpiryMonthAllowed(month: String): Boolean {
        return try {
            val m = month.toInt()
            if (m < 1 || m > 12) {
                return false
            }

            val isCurrentYear = isYearCurrent(binding.addCreditCard.yearInput.getTextString())
            if (isCurrentYear) {
                m >= currentMonth()
            } else {
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Compares against the two-digit value from currentYear(); anything below it or non-numeric
     * fails, and anything equal or above passes.
     */
    private fun isExpiryYearValid(year: String): Boolean {
        return try {
            val y = year.toInt()
            if (y < currentYear()) {
                return false
            }

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Empty or non-numeric input counts as not current, so the month check then enforces only the
     * 1–12 range.
     */
    private fun isYearCurrent(year: String): Boolean {
        return year.let {
            if (it.isNotEmpty()) {
                try {
                    it.toInt() == currentYear()
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }
    }

    private fun extractLaunchArgs() {
        // Throws when the intent lacks arguments under LPK, that is, when the activity is started
        // without the companion's launch or start.
        launchArgs = intent?.extras?.getParcelable<LaunchArgs>(LPK)
            ?: throw RuntimeException(
                "This activity is impossible to use without necessary arguments. Please use " +
                        "static method for launch."
            )
    }

    companion object Launcher {
        /**
         * Private key under which both launch and start store the LaunchArgs that
         * extractLaunchArgs reads.
         */
        private const val LPK = "com.rendarel.android.screens.activities.add_cc.LPK"

        /** The launcher as its callers name it: start with a request code, launch without one. */
        @JvmField
        val launcher = AddCreditCardLauncher()

        /**
         * Extra key of the result intent carrying the saved card, set only when isForResult is
         * true.
         */
        const val CC_RESULT = "com.rendarel.android.screens.activities.add_cc.CC_RESULT"

        /**
         * isForResult follows requestCode: null starts normally and no result is set, while a code
         * starts for a result with that code.
         */
        fun launch(
            activity: Activity,
            style: Style,
            requestCode: Int?
        ) {
            val launchIntent = Intent(activity, AddCreditCardActivity::class.java)
            launchIntent.putExtra(
                LPK,
                LaunchArgs(
                    style = style,
                    isForResult = requestCode != null
                )
            )

            if (requestCode == null) {
                activity.startActivity(launchIntent)
            } else {
                activity.startActivityForResult(launchIntent, requestCode)
            }
        }

        /**
         * Always starts without a result, since isForResult is fixed to false and no request code
         * exists.
         */
        fun start(
            context: Context,
            style: Style
        ) {
            val launchIntent = Intent(context, AddCreditCardActivity::class.java)
            launchIntent.putExtra(
                LPK,
                LaunchArgs(
                    style = style,
                    isForResult = false
                )
            )

            context.startActivity(launchIntent)
        }

        fun currentMonth(): Int {
            // Locale.ROOT keeps the digits ASCII, so "MM" parses to 1 through 12; if parsing
            // fails, 1 is returned.
            val sdf = SimpleDateFormat("MM", Locale.ROOT)
            return try {
                sdf.format(Date()).toInt()
            } catch (e: Exception) {
                1
            }
        }

        fun currentYear(): Int {
            // "yy" yields the two-digit year, which isExpiryYearValid and isYearCurrent compare to
            // the entered year; if parsing fails, 21 is returned.
            val sdf = SimpleDateFormat("yy", Locale.ROOT)
            return try {
                sdf.format(Date()).toInt()
            } catch (e: Exception) {
                21
            }
        }
    }

}

/** AddCreditCardActivity.launcher's calls: [start] opens for a result, [launch] opens without one. */
class AddCreditCardLauncher {
    /**
     * Forwards to the companion's launch, so a null requestCode starts without a result and a
     * non-null one starts for a result.
     */
    fun start(activity: Activity, style: AddCreditCardActivity.Style, requestCode: Int?) =
        AddCreditCardActivity.launch(activity, style, requestCode)

    /**
     * Forwards to the companion's start, which never requests a result.
     */
    fun launch(context: Context, style: AddCreditCardActivity.Style) = AddCreditCardActivity.start(context, style)
}
