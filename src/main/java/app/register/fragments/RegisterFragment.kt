/*
 * Shows a registration form for name, email, phone and country, plus an address when the
 * genetics-sale flag is on, and sends it to the view model after asking reCAPTCHA for a token.
 * onViewCreated reads optional RegisterArgs, prefills and wires the fields, then loads the country
 * list on a callback; once a country is selected, the spinner listener is installed, and if
 * arguments were passed the form submits on its own. Each submission gets a fresh UUID taskId.
 * observeRegisterState only reacts to an SMS status carrying that id: it opens the security or
 * SMS-code screen, or shows a toast, and then clears the status. The submit button's enabled state
 * is worked out again on every text change, place pick and loading update.
 */
package app.register.fragments

import app.util2.SessionPrefs
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import app.binding.LoginBinding as FragmentLoginBinding
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.objects.Country

import app.dialogs.AddressFormDialog
import app.places.PlaceAutocompleteAdapter
import app.register.BaseRegisterFragment
import app.registration.RegistrationViewModel
import app.state.RegistrationState.RequestSmsCodeStatus
import app.util.FeatureFlags
import app.util.CollectionUtils
import app.util.ResourceUtils
import app.util.addTextListener
import app.util.ActivityUtils.getRecaptchaKey
import app.util.getTextString
import app.util.hasText
import app.util.isValidEmail
import app.util.isValidPhone
import app.util.setTextIfChanged
import app.util2.AppUtils
import app.util2.Logger
import app.util2.PlayServicesUtil
import ui.adapters.CountriesAdapter
import app.click.onClick

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import java.util.UUID
import app.util.combine

class RegisterFragment : BaseRegisterFragment<FragmentLoginBinding>() {
    /**
     * Assigned in setupFields before bindListeners runs, so onPlaceSelected can always read it.
     */
    private lateinit var placesAdapter: PlaceAutocompleteAdapter
    /**
     * Set only in onCountriesLoaded; the spinner selection listener that indexes it is installed
     * after that, from the same callback.
     */
    private lateinit var countries: CountriesCollection
    private var countryAdapter: CountriesAdapter? = null
    /**
     * Stays null when the fragment was built with create() or has no arguments; prefill and
     * auto-submit are then skipped.
     */
    private var args: RegisterArgs? = null
    /**
     * The taskId of the latest submission; SMS statuses carrying any other taskId are ignored.
     */
    private var requestGuid: String = ""

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding
        get() = FragmentLoginBinding::inflate

    /**
     * readArgs must run before setupFields so the prefill sees the arguments, while the country
     * work finishes later, on the loadCountries callback.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        updateLoginVisibility()
        readArgs()
        setupFields()
        // Runs once the countries have been applied to the spinner; onCountriesReady may
        // auto-submit, and only then is the selection listener attached.
        loadCountries {
            onCountriesReady()
            onCountrySelectionReady()
        }
        bindListeners()
        observeRegisterState()
        observeLoading()
        observeFormErrors()
    }

    /**
     * With the flag on, the logo, the address autocomplete and the manual-address link are shown,
     * the title is hidden and the button reads as login; with it off, the reverse, and the button
     * text is left unchanged.
     */
    private fun updateLoginVisibility() {
        with(binding) {
            if (FeatureFlags.isGeneticsSaleEnabled()) {
                startLogo.updateVisibility(View.VISIBLE)
                tvTitle.updateVisibility(View.GONE)
                etAddressGoogleAdd.updateVisibility(View.VISIBLE)
                tvEnterAddressManuallyLogin.updateVisibility(View.VISIBLE)
                btnNext.text = ResourceUtils.getString(R.string.login)
            } else {
                startLogo.updateVisibility(View.GONE)
                tvTitle.updateVisibility(View.VISIBLE)
                etAddressGoogleAdd.updateVisibility(View.GONE)
                tvEnterAddressManuallyLogin.updateVisibility(View.GONE)
            }
        }
    }

    /**
     * Reads the RegisterArgs stored by newInstance under IPK; it yields null when no arguments
     * exist.
     */
    private fun readArgs() {
        args = arguments?.getParcelable(IPK)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        with(binding) {
            btnNext.onClick { onSubmitClicked() }
            etPhoneNumber.setOnEditorActionListener(::onEditorDone)
            etAddressGoogleAdd.setOnItemClickListener(::onPlaceSelected)
            tvEnterAddressManuallyLogin.setOnClickListener(::showCodePicker)
            // Hides the keyboard when the finger lifts, and returns false so the spinner still
            // handles the touch and opens its list.
            spCountriesCodes.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    hideKeyboard(v)
                }
                false
            }
        }
    }

    /**
     * Looks up the autocomplete prediction at the tapped row. If there is one, it stores it in the
     * view model, shows the apt/unit field and re-checks the button, because with the flag on a
     * prediction meets the address requirement.
     */
    private fun onPlaceSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val place = placesAdapter.getPrediction(position)
        place?.let {
            viewModel.prediction = place
            with(binding) {
                etAptUnit.updateVisibility(View.VISIBLE)
            }
            refreshSubmitButton()
        }
    }

    /**
     * Opens a Koin-supplied AddressFormDialog built with this context; its submitted results go to
     * viewModel.parseAddressComponents, and save just dismisses it.
     */
    private fun showCodePicker(v: View) {
        val countryListDialog by inject<AddressFormDialog>(parameters = { parametersOf(requireContext()) })
        countryListDialog.onSubmit = viewModel::parseAddressComponents
        countryListDialog.setSaveClickListener {
            countryListDialog.dismiss()
        }
        countryListDialog.show()
        // The dialog is sized after show() to six sevenths of the screen width in integer maths,
        // e.g. 1080 px gives 6480 / 7 = 925 px.
        val width = v.resources.displayMetrics.widthPixels * 6 / 7
        countryListDialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Submits on the "done" action while the button is enabled; any other case is reported as handled.
    private fun onEditorDone(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?

    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.btnNext.isEnabled) {
            binding.btnNext.performClick()
            return false
        }
        return true
    }

    /**
     * A submission always goes through requestRecaptcha; submitRegistration is only reached from
     * the reCAPTCHA listeners.
     */
    private fun onSubmitClicked() {
        requestRecaptcha()
    }

    /**
     * Clears the top alerts when online, or shows the no-internet warning otherwise.
     */
    private fun onLoadingDone() {
        onRetryClick()
    }

    private fun onCountrySelectionReady() {
        observeCountrySelection()
    }

    private fun observeCountrySelection() {
        // Each selection narrows the place autocomplete to the chosen country's code through a
        // static setter on PlaceAutocompleteAdapter.
        binding.spCountriesCodes.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    try {
                        val selectedCountry = countries[position].code
                        PlaceAutocompleteAdapter.setCountryCodeIfNotEmpty(selectedCountry)
                    } catch (e: Exception) {
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    private fun onCountriesReady() {
        onArgsReady()
    }

    /**
     * A prefilled form, i.e. one with arguments, is submitted without a tap as soon as the
     * countries are ready.
     */
    private fun onArgsReady() {
        if (args != null) {
            refreshSubmitButton()
            requestRecaptcha()
        }
    }

    private fun refreshSubmitButton() {
        updateSubmitButton()
    }

    private fun requestRecaptcha() {
        // Nothing is sent when offline or when viewModel.recaptchaHandle is null.
        if (isInternetAvailable) {
            // Both listeners submit: on success with the returned token, and on failure with the
            // token still null, after storing the error in viewModel.error.
            var token: String? = null
            viewModel.recaptchaHandle?.let { handle ->
                Recaptcha.getClient(requireContext())
                    .execute(handle, RecaptchaAction(RecaptchaActionType("registration")))
                    .addOnSuccessListener {
                        token = it.tokenResult
                        // An empty or null token is logged and recorded as an error, yet
                        // registration is still attempted with it.
                        if (token.isNullOrEmpty()) {
                            Logger.log("reCaptcha", "Empty token received")
                            viewModel.error = Exception("Empty token received")
                        }
                        submitRegistration(token)
                    }.addOnFailureListener {
                        viewModel.error = it
                        submitRegistration(token)
                    }
            }
        }
    }

    private fun submitRegistration(recaptchaNonce: String?) {
        // A new id on every call, so only the response to the newest submission drives navigation
        // in observeRegisterState.
        requestGuid = UUID.randomUUID().toString()
        binding.apply {
            viewModel.startRegistration(
                firstName = binding.etFirstName.getTextString(),
                lastName = binding.etLastName.getTextString(),
                phoneNumber = binding.etPhoneNumber.getTextString(),
                countryCode = (binding.spCountriesCodes.selectedItem as Country).code,
                email = binding.etEmail.getTextString(),
                shippingAddress = binding.etAddressGoogleAdd.getTextString(),
                apt = binding.etAptUnit.getTextString(),
                guestGuid = args?.guestGuid,
                auctionGuid = args?.auctionGuid,
                taskId = requestGuid,
                recaptchaToken = recaptchaNonce,
                recaptchaKey = requireContext().getRecaptchaKey()
            )
        }
    }

    private fun onRetryClick() {
        if (isInternetAvailable) {
            binding.topAlertView.dismissAlerts()
        } else {
            binding.topAlertView.showNoInternet(R.string.no_internet_warning)
        }
    }

    private fun observeLoading() {
        // Every loading-status emission re-checks the button and refreshes the connectivity
        // banner.
        observe(viewModel.getLoginStatusLiveData()) {
            refreshSubmitButton()
            onLoadingDone()
        }
    }

    private fun setupFields() {
        with(binding) {
            // The prefill runs before the text listeners are attached, so these setText calls do
            // not trigger refreshSubmitButton.
            args?.let {
                etFirstName.setText(it.firstName)
                etLastName.setText(it.lastName)
                etEmail.setText(it.email)
                etPhoneNumber.setText(it.phone)
            }
            etFirstName.addTextListener({ refreshSubmitButton() })
            etLastName.addTextListener({ refreshSubmitButton() })
            placesAdapter = PlaceAutocompleteAdapter(
                requireContext(),
                BaseApp.placesClient,
                PlayServicesUtil.usBounds
            )
            etAddressGoogleAdd.setAdapter(placesAdapter)
            etEmail.addTextListener({ refreshSubmitButton() })
            etPhoneNumber.addTextListener({ refreshSubmitButton() })

            // The invalid-email error is only set when the field loses focus while holding an
            // invalid address.
            etEmail.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && !etEmail.isValidEmail()) {
                    etEmail.error = getString(R.string.invalid_email)
                }
            }

            // Drops an inserted ". " from the email input.
            val emailFilter =
                InputFilter { source, start, end, dest, dstart, dend ->
                    if (source == ". ") {
                        ""
                    } else null
                }

            // This assignment replaces the field's whole filter array with the single filter
            // above.
            etEmail.filters = arrayOf(emailFilter)
        }
    }

    private fun hasCountrySelected(): Boolean {
        // Returns false while the spinner has no adapter data or its selected item is not a
        // Country.
        return with(binding) { spCountriesCodes.selectedItem is Country }
    }

    private fun loadCountries(countryReady: () -> Unit) {
        AppUtils.loadCountries(context) { onCountriesLoaded(countryReady, it) }
    }

    /**
     * Keeps the collection for the selection listener and attaches a CountriesAdapter to the
     * spinner. The initial selection comes from the argument's country code if one exists,
     * otherwise from the view model's recognised country.
     */
    private fun onCountriesLoaded(countryReady: () -> Unit, countries: CountriesCollection) {
        this@RegisterFragment.countries = countries
        countryAdapter = CountriesAdapter(this@RegisterFragment.countries).apply {
            setDisabled(true)
            binding.spCountriesCodes.setAdapter(this)
        }
        if (args?.countryCode != null) {
            binding.spCountriesCodes.setSelection(
                CollectionUtils.indexOfCountryByCode(
                    this.countries,
                    args!!.countryCode
                )
            )
            countryReady()
        } else {
            // countryReady runs on each emission of recogniseCountry; the recognised value is
            // invalidated after it has been applied to the spinner.
            observe((viewModel as RegistrationViewModel).recogniseCountry()) {
                binding.spCountriesCodes.setSelection(
                    CollectionUtils.indexOfCountryByCode(
                        this.countries,
                        it
                    )
                )
                viewModel.invalidateRecognisedCountry()
                countryReady()
            }
        }
    }


    private fun updateSubmitButton() {
        binding.apply {
            // The button is enabled only with both names non-empty, a valid email and phone, and a
            // selected Country. With the flag on, it also needs a place prediction or non-null
            // otherComponents from the address dialog. For example, with the flag on and every
            // text field valid but no place picked or dialog submitted, it stays disabled.
            btnNext.isEnabled = etFirstName.hasText() &&
                    etLastName.hasText() &&
                    etEmail.isValidEmail() &&
                    etPhoneNumber.isValidPhone() &&
                    hasCountrySelected() &&
                    (!FeatureFlags.isGeneticsSaleEnabled() || viewModel.prediction != null || (viewModel as RegistrationViewModel).otherComponents != null)

        }
        isInternetAvailable
    }

    private fun observeRegisterState() {
        // Statuses from other submissions are skipped; a matching one is invalidated after it is
        // handled, so it is not acted on twice.
        observe(viewModel.smsStatus) {
            if (it is RequestSmsCodeStatus.Succeeded && it.taskId == requestGuid) {
                // Stores the requiresSecurity flag in session prefs before choosing between the
                // security screen and the SMS-code screen.
                SessionPrefs.setRequiresSecurity(it.response.requiresSecurity)
                if (it.response.requiresSecurity) {
                    with(registerActivity) {
                        // The full number is the selected country's phoneCode followed directly by
                        // the typed digits, with no separator added.
                        openSecurityScreen(with(binding.spCountriesCodes.selectedItem as Country) {
                            phoneCode + binding.etPhoneNumber.getTextString()
                        }, it.response.email)
                    }
                    viewModel.invalidateSmsCodeStatus()
                } else {
                    with(registerActivity) {
                        openSmsCodeScreen(
                            with(binding.spCountriesCodes.selectedItem as Country) {
                                phoneCode + binding.etPhoneNumber.getTextString()
                            }, it.response.email
                        )
                    }
                    viewModel.invalidateSmsCodeStatus()
                }
            } else if (it is RequestSmsCodeStatus.Failed && it.taskId == requestGuid) {
                // A failed request for the current taskId only shows its error message briefly;
                // the form stays as it is.
                Toast.makeText(requireContext(), it.errorMessage, Toast.LENGTH_SHORT)
                    .show()
                viewModel.invalidateSmsCodeStatus()
            }
        }
    }

    private fun observeFormErrors() {
        // Mirrors the view model's address fields into the form: a non-blank address line fills
        // the autocomplete field, and the apt field is shown with its value only while the apt
        // number is non-blank.
        observe(combine(viewModel.addressLine, viewModel.aptNumber)) {
            val addressLine = it.first
            val aptNumber = it.second

            if (addressLine.isNotBlank()) {
                binding.etAddressGoogleAdd.setTextIfChanged(addressLine)
            }
            if (aptNumber.isNotBlank()) {
                binding.etAptUnit.updateVisibility(View.VISIBLE)
                binding.etAptUnit.setTextIfChanged(aptNumber)
            } else {
                binding.etAptUnit.updateVisibility(View.GONE)
            }
        }
    }


    /**
     * Prefill and context data passed through fragment arguments; every field may be null.
     */
    class RegisterArgs(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val email: String?,
        val countryCode: String?,
        val guestGuid: String?,
        val auctionGuid: String?
    ) : Parcelable {
        /**
         * Reads the seven strings in the same order writeToParcel writes them; changing either
         * order alone would swap fields.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel, flags: Int
        ) = with(dest) {
            writeString(firstName)
            writeString(lastName)
            writeString(phone)
            writeString(email)
            writeString(countryCode)
            writeString(guestGuid)
            writeString(auctionGuid)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegisterArgs> = object : Parcelable.Creator<RegisterArgs> {
                override fun createFromParcel(source: Parcel): RegisterArgs = RegisterArgs(source)
                override fun newArray(size: Int): Array<RegisterArgs?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val IPK =
            "com.rendarel.android.screens.activities.register.fragments.IPK"

        /**
         * Wraps the values in RegisterArgs under IPK, so that on view creation the fragment
         * prefills the form and submits it as soon as the countries are ready.
         */
        fun newInstance(
            firstName: String,
            lastName: String,
            phone: String,
            email: String,
            countryCode: String?,
            guestGuid: String?,
            auctionGuid: String?
        ): RegisterFragment {
            val fragment = RegisterFragment()
            val b = Bundle()
            b.putParcelable(
                IPK,
                RegisterArgs(
                    firstName, lastName,
                    phone, email,
                    countryCode, guestGuid,
                    auctionGuid
                )
            )
            fragment.arguments = b
            return fragment
        }

        /**
         * Builds a fragment with no arguments: no prefill, a detected country, and no auto-submit.
         */
        fun create(): RegisterFragment {
            return RegisterFragment()
        }
    }
}

private fun View.updateVisibility(visibility: Int) {
    // Only writes the visibility when it differs from the current value.
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}
