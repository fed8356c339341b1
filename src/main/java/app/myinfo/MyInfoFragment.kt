/*
 * Shows the user's profile fields, a bid-confirmation switch, and logout and submit buttons, and
 * records edits in ProfileViewModel. The buttons and the switch are set up at once. The spinner
 * listener and the userData observer wait for the countries collection to load. Each userData
 * change in a tracked field is written into the views by bindUserData. Its first call also
 * attaches the field listeners, which compare each edit with viewModel.user and keep or drop it as
 * a candidate. View-model messages put an error on the matching field.
 */
package app.myinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import app.base.BaseFragment
import app.binding.MyInfoBinding
import app.places.PlaceAutocompleteAdapter
import app.util.FeatureFlags
import app.util.addTextListener
import app.util2.AppUtils
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.network.api_services.UserApi.UserParam
import com.rendarel.android.objects.CountriesCollection
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.click.bind
import profile.ProfileViewModel
import ui.adapters.CountriesAdapter

class MyInfoFragment : BaseFragment<ProfileViewModel, MyInfoBinding>(ProfileViewModel::class, true) {
    /**
     * Filled by loadCountries; spinner positions index into it, so it must match the adapter set
     * alongside it.
     */
    private var countries: CountriesCollection? = null
    /**
     * Last userData value seen by observeUserState; it is null until the first emission, so the
     * first emission always binds.
     */
    private var user: User? = null

    // Set once the field listeners have been attached
    private var countriesLoaded = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MyInfoBinding get() {
        return BindingInflater.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The buttons and the switch don't depend on countries, so they are set up before the load
        // completes.
        setupButtons()
        setupBidConfirmationSwitch()

        // Load countries first, then observe user data and set up country tracking
        loadCountries {
            // Both need the countries collection, so they run only from the load callback. A
            // spinner holds one item listener, so whichever of setupCountrySpinner and
            // setupFieldListeners assigns last is the active one; the field listeners, which also
            // set the autocomplete country, are assigned last.
            setupCountrySpinner()
            observeUser()
        }
    }

    /**
     * Stores the collection in the view model and in the field, and sets the spinner adapter
     * before calling onLoaded, so the spinner has items when selectCountry later calls
     * setSelection.
     */
    private fun loadCountries(onLoaded: () -> Unit) {
        AppUtils.loadCountries(context) { loadedCountries ->
            viewModel.setCountries(loadedCountries)
            countries = loadedCountries
            binding.spCountriesCodes.adapter = CountriesAdapter(loadedCountries)
            onLoaded()
        }
    }

    /**
     * Passes the selected country's code to PlaceAutocompleteAdapter; any exception, such as from
     * a null collection, is ignored.
     */
    private fun setupCountrySpinner() {
        binding.spCountriesCodes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    PlaceAutocompleteAdapter.setCountryCodeIfNotEmpty(countries!![position].code)
                } catch (ex: Exception) { }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun observeUser() {
        observeUserState()
    }

    /**
     * Sets the checked state from SessionPrefs before attaching the listener, so the initial
     * assignment doesn't write back to prefs. With the new design the label is fixed; otherwise it
     * reads enabled or disabled to match the state.
     */
    private fun setupBidConfirmationSwitch() {
        val switch = binding.swBidConfirmation
        val isEnabled = SessionPrefs.isBidConfirmations()
        switch.isChecked = isEnabled
        switch.text = if (FeatureFlags.isNewDesignEnabled) {
            getString(R.string.enable_bid_confirmations)
        } else {
            if (isEnabled) {
                getString(R.string.bid_confirmations_enabled)
            } else {
                getString(R.string.bid_confirmations_disabled)
            }
        }
        // Saves each toggle to SessionPrefs, then recomputes the label the same way as above.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            SessionPrefs.setBidConfirmations(isChecked)
            buttonView.text = if (FeatureFlags.isNewDesignEnabled) {
                getString(R.string.enable_bid_confirmations)
            } else {
                if (isChecked) {
                    getString(R.string.bid_confirmations_enabled)
                } else {
                    getString(R.string.bid_confirmations_disabled)
                }
            }
        }
    }

    private fun observeUserState() {
        observe(viewModel.userData) {
            // Rebinds only for the first value or when pin, name, firstName, lastName, email, cell
            // phone or country code changed; e.g. a re-emitted user with identical values leaves
            // the fields, and anything typed in them, untouched.
            if (user == null || user?.pin != it?.pin || user?.name != it?.name || user?.firstName != it?.firstName || user?.lastName != it?.lastName || user?.email != it?.email || user?.userCellPhone != it?.userCellPhone || user?.countryCode != it?.countryCode) {
                bindUserData(it!!)
            }
            // Stored even when no rebind happened, so the next emission compares against the
            // latest value.
            user = it
        }

        // Each field error shows its message on the matching field and moves focus there.
        viewModel.messages.observe(viewLifecycleOwner) {
            when (it) {
                is ProfileViewModel.Message2.EmailError -> {
                    binding.etEmail.error = getString(it.messageId)
                    binding.etEmail.requestFocus()
                }
                is ProfileViewModel.Message2.PhoneError -> {
                    binding.etPhone.error = getString(it.messageId)
                    binding.etPhone.requestFocus()
                }
                is ProfileViewModel.Message2.FirstNameError -> {
                    binding.etFirstName.error = getString(it.messageId)
                    binding.etFirstName.requestFocus()
                }
                is ProfileViewModel.Message2.LastNameError -> {
                    binding.etLastName.error = getString(it.messageId)
                    binding.etLastName.requestFocus()
                }
            }
            // Cleared after every message, matched or not.
            viewModel.clearMessage()
        }
    }

    private fun setupButtons() {
        // Asks for confirmation first; only the positive button logs out.
        binding.btnLogout.bind {
            val dialogMessage = getString(R.string.logout_dialog_message)
            val okButton = getString(R.string.ok)
            val cancelButton = getString(R.string.cancel)

            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb)
            dialog.setTitle("")
            dialog.setMessage(dialogMessage)
            dialog.setCancelable(true)
            cancelButton?.let {
                dialog.setNegativeButton(it, CancelClickListener())
            }
            dialog.setPositiveButton(okButton, LogoutClickListener(this@MyInfoFragment))
            dialog.create()
            dialog.show()
        }

        binding.btnSubmitChanges.bind {
            viewModel.submitAddress()
        }
    }

    /**
     * Matches codes case-insensitively; e.g. with codes [US, CA], "ca" gives 1, while "XX" or a
     * null collection gives 0, since the -1 miss maps to the first entry.
     */
    private fun findCountryIndex(countryCode: String): Int {
        // Falls back to the first entry when the code is not found
        return countries?.indexOfFirst { it.code.lowercase() == countryCode.lowercase() }?.takeIf { it >= 0 } ?: 0
    }

    private fun selectCountry(countryCode: String) {
        val index = findCountryIndex(countryCode)
        binding.spCountriesCodes.setSelection(index, false)
    }

    /**
     * Each text listener keeps a candidate only while the text differs from viewModel.user; e.g.
     * first name "Ana" edited to "Anna" adds FIRST_NAME="Anna", and editing back to "Ana" removes
     * it again.
     */
    private fun setupFieldListeners() {
        // Setup all field listeners for user data tracking
        binding.etDisplayName.addTextListener({
            if (viewModel.user.alias != it) {
                viewModel.updateCandidate(UserParam.USER_ALIAS, it)
            } else viewModel.removeCandidate(UserParam.USER_ALIAS)
        })

        binding.etFirstName.addTextListener({
            if (viewModel.user.firstName != it) {
                viewModel.updateCandidate(UserParam.FIRST_NAME, it)
            } else viewModel.removeCandidate(UserParam.FIRST_NAME)
        })

        binding.etLastName.addTextListener({
            if (viewModel.user.lastName != it) {
                viewModel.updateCandidate(UserParam.LAST_NAME, it)
            } else viewModel.removeCandidate(UserParam.LAST_NAME)
        })

        binding.etEmail.addTextListener({
            if (viewModel.user.email != it) {
                viewModel.updateCandidate(UserParam.EMAIL, it)
            } else viewModel.removeCandidate(UserParam.EMAIL)
        })

        binding.etPhone.addTextListener({
            if (viewModel.user.phone != it) {
                viewModel.updateCandidate(UserParam.CELL_PHONE, it)
            } else viewModel.removeCandidate(UserParam.CELL_PHONE)
        })

        // Setup country spinner for updating selected country in ViewModel
        binding.spCountriesCodes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            // Replaces the listener from setupCountrySpinner: it still updates autocomplete, and
            // also tracks COUNTRY_CODE as a candidate the same way as the text fields.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    PlaceAutocompleteAdapter.setCountryCodeIfNotEmpty(countries!![position].code)
                } catch (ex: Exception) { }
                // Uses safe calls, unlike the line above, so a missing entry skips candidate
                // tracking instead of throwing.
                countries?.get(position)?.code?.let {
                    if (viewModel.user.countryCode != it) {
                        viewModel.updateCandidate(UserParam.COUNTRY_CODE, it)
                    } else viewModel.removeCandidate(UserParam.COUNTRY_CODE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Mark that listeners are set
        countriesLoaded = true
    }

    /**
     * The PIN row shows only when a PIN exists and the flag doesn't hide it; visibility is
     * assigned only when it differs from the current value.
     */
    private fun bindUserData(user: User) {
        // Setup data binding for the UI
        if (user.pin != null && !FeatureFlags.isPinHidden) {
            if (binding.tvUserPinLabel.visibility != View.VISIBLE)
                binding.tvUserPinLabel.visibility = View.VISIBLE
            binding.tvUserPin.text = user.pin
        } else {
            if (binding.tvUserPinLabel.visibility != View.GONE)
                binding.tvUserPinLabel.visibility = View.GONE
            if (binding.tvUserPin.visibility != View.GONE)
                binding.tvUserPin.visibility = View.GONE
        }

        // Set values directly in the fields
        binding.etDisplayName.setText(user.alias)
        // On the first call the field listeners aren't attached yet, so these assignments can't
        // create candidates; later calls run with them attached.
        binding.etFirstName.setText(user.firstName)
        binding.etLastName.setText(user.lastName)
        binding.etEmail.setText(user.email)
        binding.etPhone.setText(user.userCellPhone)

        // Select the country for the user
        selectCountry(user.countryCode.orEmpty())

        // Setup all listeners (only once)
        if (!countriesLoaded) {
            // setupFieldListeners sets countriesLoaded, so later rebinds skip this and the
            // listeners are attached once.
            setupFieldListeners()
        }
    }
}
