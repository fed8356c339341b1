/*
 * Shows and edits the user's shipping address, feeding edits into ProfileViewModel as pending
 * candidates keyed by UserApi.UserParam. Saved data from userData fills the address and apartment
 * fields, pending candidates from userParams are laid over them, and an UpdateAddressError message
 * becomes an error on the address field. The text watchers and the place-selection listener are
 * attached after the first user arrives, and the flag guarding them is reset in onDestroyView, so
 * each new view gets them once. Picking an autocomplete prediction stores it as the address
 * candidate, while typing that no longer matches that candidate drops it; the submit button and
 * the manual form dialog pass the result to the view model.
 */
package app.address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.network.api_services.UserApi
import app.binding.AddressPageBinding as FragmentPageAddressBinding
import app.util2.PlayServicesUtil
import app.dialogs.AddressFormDialog
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.places.PlaceAutocompleteAdapter
import profile.ProfileViewModel
import app.click.bindClick
import app.util.setTextIfChanged

class AddressFragment : BaseFragment<ProfileViewModel, FragmentPageAddressBinding>(ProfileViewModel::class, true) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPageAddressBinding
        get() = FragmentPageAddressBinding::inflate

    private lateinit var placesAdapter: PlaceAutocompleteAdapter
    private var user: User? = null
    /**
     * Tracks whether bindListeners has run for the current view; it starts false, becomes true in
     * bindListeners and is cleared in onDestroyView.
     */
    private var listenersAttached: Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
        bindObservers()
        setupPlacesAdapter()
    }

    override fun onDestroyView() {
        // Cleared because the next onViewCreated builds new views that carry none of the old
        // watchers; without this the recreated fields would never get listeners.
        listenersAttached = false
        super.onDestroyView()
    }

    private fun setupPlacesAdapter() {
        placesAdapter =
            PlaceAutocompleteAdapter(
                requireContext(),
                BaseApp.placesClient,
                PlayServicesUtil.usBounds,
            )
        binding.etAddress.setAdapter(placesAdapter)
    }

    private fun bindObservers() {
        // Fields are rewritten only when no user was seen yet or the saved shipping address
        // differs from the last one, so other user changes leave in-progress edits alone.
        viewModel.userData.observe2 { newUser ->
            if (user == null || user?.shippingAddress != newUser.shippingAddress) {
                binding.etAddress.setTextIfChanged(newUser.shippingAddress)
                binding.etAddress.error = null

                // A non-blank second street line shows the apartment field with that text; a null
                // or blank one hides the field and empties it.
                val apt = newUser.userAddressStreet2
                if (!apt.isNullOrBlank()) {
                    if (binding.etAptLayout.visibility != View.VISIBLE) {
                        binding.etAptLayout.visibility = View.VISIBLE
                    }
                    binding.etApt.setTextIfChanged(apt)
                } else {
                    if (binding.etAptLayout.visibility != View.GONE) {
                        binding.etAptLayout.visibility = View.GONE
                    }
                    binding.etApt.setText(null)
                }
            }

            // Listeners go on after the first fill, so that first programmatic text is set before
            // any watcher can react to it.
            if (listenersAttached.not()) {
                bindListeners()
            }

            // A null country code leaves the adapter's country setting as it was.
            newUser.countryCode?.let { PlaceAutocompleteAdapter.setCountryCodeIfNotEmpty(it) }

            // Kept as the baseline for the address comparison on the next emission.
            user = newUser
        }

        // Lays pending candidate values over the saved ones; blank values are skipped, and this
        // observer only ever shows the apartment field, never hides it.
        viewModel.userParams.observe2 {
            it[UserApi.UserParam.SHIPPING_ADDRESS]?.let { shippingAddress ->
                if (shippingAddress.isBlank().not()) {
                    binding.etAddress.setTextIfChanged(shippingAddress)
                }
            }

            it[UserApi.UserParam.APT]?.let { apt ->
                if (apt.isBlank().not()) {
                    if (binding.etAptLayout.visibility != View.VISIBLE) {
                        binding.etAptLayout.visibility = View.VISIBLE
                    }
                    binding.etApt.setTextIfChanged(apt)
                }
            }
        }

        viewModel.messages.observe(viewLifecycleOwner, Observer { showAddressError(it) })
    }

    /**
     * Only UpdateAddressError is handled: its string id becomes the address field's error, and the
     * message is cleared so it is shown once. Other messages are left as they are.
     */
    private fun showAddressError(message: ProfileViewModel.Message2) {
        when (message) {
            is ProfileViewModel.Message2.UpdateAddressError -> {
                val errorText = resources.getString(message.messageId)
                binding.etAddress.error = errorText
                viewModel.clearMessage()
            }
            else -> {
                // Nothing we care about here
            }
        }
    }

    private fun bindListeners() {
        binding.etAddress.setOnItemClickListener(this::onPlaceSelected)
        // Every apartment edit, including programmatic ones once this is attached, replaces the
        // APT candidate with the field's current text.
        binding.etApt.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateCandidate(UserApi.UserParam.APT, s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit
            },
        )
        binding.etAddress.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // If the selected item matches the text, then this is a change triggered by the selection, so we
                    // should keep it. Otherwise, the user is typing on their own, so discard the candidate address.
                    val selectedAddress = s.toString()
                    // Null when no address candidate exists; null never equals the text, so any
                    // edit then runs both removals.
                    val candidateAddress = viewModel.candidates[UserApi.UserParam.SHIPPING_ADDRESS]
                    if (selectedAddress != candidateAddress) {
                        viewModel.removeAddressCandidate()
                        viewModel.removeCandidate(UserApi.UserParam.SHIPPING_ADDRESS)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit
            },
        )
        listenersAttached = true
    }

    private fun onPlaceSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        // A position with no prediction does nothing. Otherwise both the prediction and its full
        // text are stored; that text is what the address watcher compares against to tell a
        // selection from typing.
        placesAdapter.getPrediction(position)?.let { prediction ->
            viewModel.updateAddressCandidate(prediction)
            viewModel.updateCandidate(
                UserApi.UserParam.SHIPPING_ADDRESS,
                prediction.getFullText(null).toString(),
            )
            // Shown so an apartment can be added for the picked address.
            binding.etAptLayout.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        binding.btnSubmitAddressChanges.bindClick {
            viewModel.submitAddress()
        }

        binding.tvEnterAddressManually.bindClick {
            // Resolved through Koin, with the current context as parameter, each time the link is
            // clicked.
            val dialog by inject<AddressFormDialog> { parametersOf(requireContext()) }

            // Form data from the dialog goes to handleFormData; the save button only dismisses it.
            dialog.onSubmit = viewModel::handleFormData

            dialog.setSaveClickListener {
                dialog.dismiss()
            }
            dialog.show()

            // The dialog takes six sevenths of the screen width in integer math, e.g. 1080 px
            // gives 1080 * 6 / 7 = 925 px, with the height wrapping its content.
            val width = requireContext().resources.displayMetrics.widthPixels
            dialog.window?.setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
