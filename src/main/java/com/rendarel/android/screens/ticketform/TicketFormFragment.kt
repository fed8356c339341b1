/*
 * Shows a ticket form as a RecyclerView list built by TicketFormController and routes every field
 * edit to TicketFormViewModel as a method reference. Data flows back through observers: a
 * guestGuid change loads the form, and customFormData is pushed into the controller for display.
 * onCreate reads the Source from the arguments first. Submit, the close button and back presses
 * all end in navigateFromSource, which picks the exit destination from that Source. The private
 * extensions at the end assign the controller's listener properties.
 */
package com.rendarel.android.screens.ticketform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendarel.android.data.models.local.*
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.TicketFormBinding as TicketFormFragmentBinding
import app.ticketform.TicketFormViewModel
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.TicketFilter
import com.rendarel.android.screens.ticketform.adapter.TicketFormController
import app.click.bindClick
import app.util.ErrorParser.putStringValue as putArg

class TicketFormFragment :
    BaseFragment<TicketFormViewModel, TicketFormFragmentBinding>(TicketFormViewModel::class, true) {

    /**
     * Where the form was opened from. It decides the destination on exit and travels in the
     * arguments by its name.
     */
    enum class Source {
        TICKETS,
        GUEST_CHECK_IN
    }

    /**
     * Holds the default until onCreate reads the arguments.
     */
    private var source = Source.TICKETS
    /**
     * Made once per fragment instance, so it outlives any one view; onViewCreated attaches its
     * adapter to each new RecyclerView.
     */
    private val controller = TicketFormController()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each setter stores a view model method reference that the controller calls when the
        // matching field type is edited.
        controller.apply {
            setFormNumberCountChangeListener(viewModel::updateFormNumber)
            setFormNumberValueChangeListener(viewModel::replaceFormNumber)
            setFormDatePickerChangeListener(viewModel::updateFormDate)
            setFormCheckBoxSelectedListener(viewModel::updateFormCheckBox)
            setFormRadioSelectedListener(viewModel::updateFormRadioGroup)

            setFormAutocompleteLimitedListener(viewModel::filterAutocompleteLimitedModel)
            setFormAutoCompleteValueListener(viewModel::selectAutocompleteLimitedValue)

            setFormSelectValueListener(viewModel::selectValue)
            setFormSelectValuesVisibilityListener(viewModel::toggleItemValuesVisibility)

            setFormTextOnChangeListener(viewModel::updateFormText)
            setFormTextAreaOnChangeListener(viewModel::updateFormTextArea)
        }

        viewModel.apply {
            guestGuid.observe(viewModel::loadForm)

            // Every new form snapshot replaces the controller's data, which rebuilds the rows.
            customFormData.observe(controller::setData)

            // The emitted value is ignored, so any emission of canSubmit leaves the screen.
            canSubmit.observe { _ ->
                navigateFromSource()
            }
        }
    }

    /** Back on the main screen leaves the form the way its close button does. */
    fun handleBackPressed() = navigateFromSource()

    /**
     * TICKETS goes to BuyTickets filtered to MY. GUEST_CHECK_IN first calls openGuestAuction on
     * the view model, then targets AuctionGuestDetails. Both cases pass through goBack.
     */
    private fun navigateFromSource() {
        val action: NavigationAction = when (source) {
            Source.TICKETS ->
                NavigationAction.BuyTickets(TicketFilter.MY)
            Source.GUEST_CHECK_IN -> {
                viewModel.openGuestAuction()
                NavigationAction.AuctionGuestDetails
            }
        }
        viewModel.goBack(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no key, this falls back to TICKETS. A stored name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        source = arguments?.let {
            Source.valueOf(it.getString(ARG_SOURCE, Source.TICKETS.name))
        } ?: Source.TICKETS
    }

    override fun onDestroyView() {
        // This runs before super so the focused view is still attached when the keyboard is
        // hidden.
        view?.findFocus()?.let {
            hideKeyboard(it)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTicketForms.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvTicketForms.adapter = controller.getAdapter()

        // Only asks the view model to submit; leaving the screen happens through the canSubmit
        // observer.
        binding.btnSubmitForm.bindClick {
            viewModel.submit()
        }

        binding.ivCloseForm.bindClick {
            navigateFromSource()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TicketFormFragmentBinding
        get() = TicketFormFragmentBinding::inflate

    companion object Factory {
        private const val ARG_SOURCE = "source"

        /**
         * Stores the Source name in the arguments so onCreate can restore it with valueOf,
         * including after the fragment is recreated.
         */
        fun newInstance(source: Source): TicketFormFragment {
            val fragment = TicketFormFragment()
            val bundle = Bundle()
            bundle.putArg(ARG_SOURCE, source.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}


// The listeners' setters under the names the form screen calls.
private fun TicketFormController.setFormCheckBoxSelectedListener(listener: Function3<FormCheckBoxGroup, FormValue, Boolean, Unit>?) { formCheckBoxSelectedListener = listener }
/**
 * Each setter just assigns the matching controller property, so passing null clears that listener.
 */
private fun TicketFormController.setFormRadioSelectedListener(listener: Function3<FormRadioGroup, FormValue, Boolean, Unit>?) { formRadioSelectedListener = listener }
private fun TicketFormController.setFormAutoCompleteValueListener(listener: Function3<FormAutocomplete, FormValue, String, Unit>?) { formAutoCompleteValueListener = listener }
private fun TicketFormController.setFormSelectValuesVisibilityListener(listener: Function1<FormSelect, Unit>?) { formSelectValuesVisibilityListener = listener }
private fun TicketFormController.setFormSelectValueListener(listener: Function2<FormSelect, FormValue, Unit>?) { formSelectValueListener = listener }
private fun TicketFormController.setFormAutocompleteLimitedListener(listener: Function3<FormAutocomplete, FormValue, String, Unit>?) { formAutocompleteLimitedListener = listener }
private fun TicketFormController.setFormNumberCountChangeListener(listener: Function2<FormNumber, Int, Unit>?) { formNumberCountChangeListener = listener }
private fun TicketFormController.setFormNumberValueChangeListener(listener: Function2<FormNumber, Long, Unit>?) { formNumberValueChangeListener = listener }
private fun TicketFormController.setFormDatePickerChangeListener(listener: Function2<FormDate, String, Unit>?) { formDatePickerChangeListener = listener }
private fun TicketFormController.setFormTextOnChangeListener(listener: Function2<FormText, String, Unit>?) { formTextOnChangeListener = listener }
private fun TicketFormController.setFormTextAreaOnChangeListener(listener: Function2<FormTextArea, String, Unit>?) { formTextAreaOnChangeListener = listener }
