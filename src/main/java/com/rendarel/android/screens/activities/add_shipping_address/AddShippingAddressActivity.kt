/*
 * Screen for entering a shipping address with place autocomplete and an optional apartment field.
 * onCreate sets up the toolbar, initializes the view model, then wires clicks, observers and the
 * suggestion adapter. Picking a suggestion stores the prediction and its full text in the view
 * model. Editing the text away from that selection clears both. Submitting sends the apartment
 * text to the view model. The observed update status drives a progress overlay, which also blocks
 * Back. It ends the screen with RESULT_OK on success, or sets RESULT_CANCELED on failure and stays
 * open.
 */
package com.rendarel.android.screens.activities.add_shipping_address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import app.base.BaseVmActivity
import app.click.bind
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import app.util2.PlayServicesUtil
import app.binding.AddShippingAddressBinding
import app.places.PlaceAutocompleteAdapter
import shipping.AddShippingAddressViewModel
import app.state.ProfileState
import app.util.ResourceUtils
import app.util.getTextString
import app.util.setTextIfChanged
import app.util.showShortToast

class AddShippingAddressActivity :
    BaseVmActivity<AddShippingAddressViewModel, AddShippingAddressBinding>(
        AddShippingAddressViewModel::class
    ) {

    /**
     * Hands the base activity the object that inflates this screen's binding.
     */
    override val bindingInflater: (LayoutInflater) -> AddShippingAddressBinding
        get() = AddShippingAddressInflater

    // Back is ignored while the progress overlay is shown
    override fun onBackPressed() {
        if (binding.progressLayout.root.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        viewModel.initialize()
        setupListeners()
        bindObservers()
        setupPlacesAdapter()
    }

    private fun setupPlacesAdapter() {
        placesAdapter = PlaceAutocompleteAdapter(
            this, BaseApp.placesClient, PlayServicesUtil.usBounds
        )
        binding.addressInput.setAdapter(placesAdapter)
    }

    /**
     * Assigned in setupPlacesAdapter at the end of onCreate. It is read only in onPlaceSelected,
     * which runs on a later item click.
     */
    private lateinit var placesAdapter: PlaceAutocompleteAdapter

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white)
        title = getString(R.string.shipping_address)
    }

    private var lastQuery: String? = ""

    private fun bindObservers() {
        observe(viewModel.observeAddress()) { address ->
            if (address != lastQuery) {
                binding.addressInput.setTextIfChanged(address)
            }
        }
        // The error text goes onto the address input, and the flag is then cleared in the view
        // model so one failure is reported once.
        observe(viewModel.observeAddressError()) {
            if (it) {
                val errorMsg = resources.getString(R.string.unable_to_update_address)
                binding.addressInput.error = errorMsg
                viewModel.clearError()
            }
        }
        observe(viewModel.observeUpdateStatus()) {
            // Loading shows the overlay, which makes onBackPressed ignore Back. Success hides the
            // overlay before calling onBackPressed; otherwise that call would be swallowed and the
            // screen would stay open. In both success and failure, resetStatus is called after
            // handling the status.
            when (it) {
                is ProfileState.UpdateUserAddressStatus.Loading -> {
                    if (binding.progressLayout.root.visibility != View.VISIBLE) {
                        binding.progressLayout.root.visibility = View.VISIBLE
                    }
                }
                is ProfileState.UpdateUserAddressStatus.Success -> {
                    if (binding.progressLayout.root.visibility != View.GONE) {
                        binding.progressLayout.root.visibility = View.GONE
                    }
                    showShortToast(this, ResourceUtils.getString(R.string.shipping_address_updated))
                    setResult(RESULT_OK)
                    viewModel.resetStatus()
                    onBackPressed()
                }
                is ProfileState.UpdateUserAddressStatus.Failure -> {
                    if (binding.progressLayout.root.visibility != View.GONE) {
                        binding.progressLayout.root.visibility = View.GONE
                    }
                    setResult(RESULT_CANCELED)
                    viewModel.resetStatus()
                }

                else -> Unit
            }
        }
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // When the text differs from the stored selected address, the address and the
            // prediction are both set to null. After that, the stored selection is either the
            // exact text shown or nothing. Example: after picking a suggestion, typing one more
            // letter clears both.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() != viewModel.selectedAddress) {
                    viewModel.setSelectedAddress(null)
                    viewModel.setSelectedPrediction(null)
                }
            }
        })
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        binding.submitButton.bind {
            // An empty address field makes the click do nothing. Only the apartment text is passed
            // here.
            if (binding.addressInput.getTextString().isNotEmpty()) {
                viewModel.submitAddress(binding.aptInput.getTextString())
            }
        }
        binding.addressInput.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onPlaceSelected(binding, parent, view, position, id)
            }
    }

    private fun onPlaceSelected(
        binding: AddShippingAddressBinding,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // If the adapter has no prediction at this position, nothing is stored and the apartment
        // field stays hidden.
        placesAdapter.getPrediction(position)?.let { prediction: AutocompletePrediction ->
            viewModel.setSelectedPrediction(prediction)
            // Passing null as the style gives plain full text without highlighting spans.
            val address: String = prediction.getFullText(null).toString()
            viewModel.setSelectedAddress(address)
            binding.aptLayout.visibility = View.VISIBLE
        }
    }

    /**
     * finish is called directly, so the close button does not go through the overlay check in
     * onBackPressed.
     */
    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * Starts the screen for a result under the caller's requestCode. The caller gets RESULT_OK
     * after a successful update.
     */
    companion object AddShippingAddressLauncher {
        fun launch(
            activity: Activity,
            requestCode: Int,
        ) {
            val intent = Intent(activity, AddShippingAddressActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
