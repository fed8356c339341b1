/*
 * Shows a form for adding or editing one guest's ticket details: name, email, phone and answers to
 * ticket questions supplied by TicketsViewModel. launch parcels the guest into the intent, and
 * onCreate reads it back into initialGuest, wires the buttons and focus handlers, fills the form
 * and then subscribes to the view model. Answers are kept in the answers map, keyed by question id
 * as a string. They come both from previous answers in the question list and from picks made in
 * QuestionsController. Field edits and answer picks rerun updateSaveButton, and Save sends the
 * edited guest with the answers to updateGuestTicketInfo; the screen closes when updateStatus
 * reports success.
 */
package com.rendarel.android.screens.activities.add_edit_ticket_guest_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import app.base.BaseBindingActivity
import app.click.ClickBinder
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Guest
import app.binding.AddEditTicketGuestInfoBinding as ActivityAddEditTicketGuestInfoBinding
import com.rendarel.android.screens.activities.add_edit_ticket_guest_info.controller.QuestionsController
import app.util2.SessionPrefs
import app.state.TicketsState
import app.tickets.TicketsViewModel
import app.util.ResourceUtils
import app.util.addTextListener
import app.util.getTextString
import app.util.hasText
import app.util.isValidEmail

class AddEditTicketGuestInfoActivity : BaseBindingActivity<TicketsViewModel, ActivityAddEditTicketGuestInfoBinding>(TicketsViewModel::class) {

    override val bindingFactory: (LayoutInflater) -> ActivityAddEditTicketGuestInfoBinding
        get() = ActivityAddEditTicketGuestInfoBinding::inflate

    override val panelColor: Int = ResourceUtils.getColor(R.color.green_blue_light_transparent)

    /**
     * Carries the guest through the intent. writeToParcel and createFromParcel both hand off
     * entirely to Guest's own parcel format, so whatever is written here must be read back in the
     * same order in CREATOR.
     */
    private data class LaunchParams(val guest: Guest) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            guest.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LaunchParams> = object : Parcelable.Creator<LaunchParams> {
                override fun createFromParcel(parcel: Parcel): LaunchParams {
                    return LaunchParams(Guest.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<LaunchParams?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    private var launchParams: LaunchParams? = null
    private val questionsController = QuestionsController()
    /**
     * Key is the question id converted to a string, value is the chosen answer. A key exists only
     * once the question has a non-empty previous answer or the user picks one, so the map's size
     * counts answered questions.
     */
    private val answers: MutableMap<String, String> = mutableMapOf()
    /**
     * Set by readLaunchParams and replaced by the saved guest on success. It is the baseline that
     * updateSaveButton compares against and the source of untouched fields in submitGuest.
     */
    private lateinit var initialGuest: Guest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rvQuestions.adapter = questionsController.adapter

        // readLaunchParams must run before setupForm, which reads initialGuest.
        // setupFocusListeners must also run before setupForm, so that setupForm can replace the
        // email field's listener.
        readLaunchParams()
        setupButtons()
        setupFocusListeners()
        setupForm()
        observeViewModel()
    }

    private fun setupFocusListeners() {
        listOf(
            binding.etGuestEmail,
            binding.etGuestFirstName,
            binding.etGuestLastName,
            binding.etGuestPhone
        ).forEach {
            it.setOnFocusChangeListener { v, hasFocus -> onFieldFocusChanged(v, hasFocus) }
        }

        // Focus inside the question list locks and unlocks the panel the same way the text fields
        // do.
        questionsController.setOnFocusChange { v, hasFocus ->
            if (hasFocus) lockPanel() else unlockPanel()
        }
    }

    private fun onFieldFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            lockPanel()
        } else {
            unlockPanel()
        }
    }

    private fun readLaunchParams() {
        intent.let {
            if (!it.hasExtra(LPK)) return
            // An extra that is present but cannot be read closes the screen instead of showing an
            // empty form.
            val params: LaunchParams? = it.getParcelableExtra(LPK)
            if (params == null) {
                finish()
                return
            }
            this.launchParams = params
            this.initialGuest = params.guest
        }
    }

    private fun setupButtons() {
        // Close and Cancel behave identically: dismiss the keyboard, drop focus, finish, then
        // clear the view model's questions.
        ClickBinder.bind(binding.btnClose) {
            hideKeyboard()
            currentFocus?.clearFocus()
            finish()
            viewModel.clearQuestions()
        }
        ClickBinder.bind(binding.btnCancel) {
            hideKeyboard()
            currentFocus?.clearFocus()
            finish()
            viewModel.clearQuestions()
        }
        // Save does not finish the screen here; it closes only when updateStatus reports
        // Succeeded.
        ClickBinder.bind(binding.btnSave) {
            hideKeyboard()
            currentFocus?.clearFocus()
            submitGuest()
            viewModel.clearQuestions()
        }
    }

    private fun setupForm() {
        populateFields()
        // A guest with the signed-in user's email is shown read-only
        if (initialGuest.email == SessionPrefs.getUserEmail()) {
            showLoading()
        } else {
            addTextWatchers()

            // Replaces the listener set in setupFocusListeners, so it must keep calling
            // onFieldFocusChanged alongside the email check.
            binding.etGuestEmail.setOnFocusChangeListener { v, hasFocus ->
                onFieldFocusChanged(v, hasFocus)
                validateEmailOnFocusLost(v, hasFocus)
            }
        }
    }

    private fun validateEmailOnFocusLost(view: View, hasFocus: Boolean) {
        // The error appears only when focus leaves and some text is present. An empty email is
        // accepted, matching the rule in updateSaveButton.
        if (!hasFocus && !binding.etGuestEmail.isValidEmail && binding.etGuestEmail.hasText) {
            binding.etGuestEmail.error = ResourceUtils.getString(R.string.invalid_email)
        }
    }

    /**
     * Disables all four fields and Save and shows the can't-edit notice. No text watchers are
     * added on this path.
     */
    private fun showLoading() {
        binding.apply {
            etGuestFirstName.isEnabled = false
            etGuestLastName.isEnabled = false
            etGuestEmail.isEnabled = false
            etGuestPhone.isEnabled = false
            btnSave.isEnabled = false
            if (tvInfoCantEdit.visibility != View.VISIBLE) {
                tvInfoCantEdit.visibility = View.VISIBLE
            }
        }
    }

    private fun addTextWatchers() {
        binding.apply {
            etGuestFirstName.addTextListener({ updateSaveButton() })
            etGuestLastName.addTextListener({ updateSaveButton() })
            etGuestEmail.addTextListener({ updateSaveButton() })
            etGuestPhone.addTextListener({ updateSaveButton() })
        }
    }

    private fun updateSaveButton() {
        // Example: with three questions, two of them with previous answers, answers starts at size
        // 2, so Save stays off until the third is picked. Even with both names filled and a valid
        // email, Save then also needs a field that differs from initialGuest or an answer that
        // differs from that question's previousAnswer. A null question list keeps Save disabled.
        val questions = viewModel.ticketQuestions.value

        // Saving needs valid input, an answer to every question and at least one change
        val flag = binding.etGuestFirstName.getTextString().isNotEmpty()
                && binding.etGuestLastName.getTextString().isNotEmpty()
                && (binding.etGuestEmail.getTextString().isEmpty() || binding.etGuestEmail.isValidEmail)
                && questions != null
                && answers.size == questions.size
                && (binding.etGuestFirstName.getTextString() != initialGuest.firstName ||
                binding.etGuestLastName.getTextString() != initialGuest.lastName ||
                binding.etGuestEmail.getTextString() != initialGuest.email ||
                binding.etGuestPhone.getTextString() != initialGuest.phone ||
                answers.any { (key, value) -> value != viewModel.ticketQuestions.value?.find { q -> q.id.toString() == key }?.previousAnswer })

        binding.btnSave.isEnabled = flag
    }

    private fun submitGuest() {
        // copy keeps every other Guest field from initialGuest and overwrites only the four typed
        // values.
        val guest = initialGuest.copy(
            firstName = binding.etGuestFirstName.getTextString(),
            lastName = binding.etGuestLastName.getTextString(),
            email = binding.etGuestEmail.getTextString(),
            phone = binding.etGuestPhone.getTextString()
        )
        viewModel.updateGuestTicketInfo(guest, answers)
    }

    private fun populateFields() {
        binding.apply {
            etGuestFirstName.setText(initialGuest.firstName)
            etGuestLastName.setText(initialGuest.lastName)
            etGuestEmail.setText(initialGuest.email)
            etGuestPhone.setText(initialGuest.phone)

            // isInformationComplete chooses between add and edit wording for both the title and
            // the button.
            tvTitle.text = if (initialGuest.isInformationComplete) {
                ResourceUtils.getString(R.string.title_edit_guest_info)
            } else {
                ResourceUtils.getString(R.string.title_add_guest_info)
            }
            btnSave.text = if (initialGuest.isInformationComplete) {
                ResourceUtils.getString(R.string.btn_save_changes)
            } else {
                ResourceUtils.getString(R.string.save_info)
            }

            // Save starts disabled and is re-enabled only through updateSaveButton.
            btnSave.isEnabled = false
        }
    }

    private fun observeViewModel() {
        observe(viewModel.updateStatus) {
            when (it) {
                is TicketsState.TicketsUpdateStatus.Updating -> {
                    showProgress()
                }

                is TicketsState.TicketsUpdateStatus.Succeeded -> {
                    hideProgress()
                    // The saved guest becomes the new baseline. invalidateUpdateStatus resets the
                    // status so the handled result is not acted on again.
                    initialGuest = it.guest
                    populateFields()
                    viewModel.invalidateUpdateStatus()

                    finish()
                }

                is TicketsState.TicketsUpdateStatus.Failed -> {
                    // A failure only hides progress and resets the status; the form keeps its
                    // input for another attempt.
                    hideProgress()
                    viewModel.invalidateUpdateStatus()
                }

                else -> Unit
            }
        }

        observe(viewModel.ticketQuestions) { questions ->
            questions.forEach { q ->
                if (q.id.toString() !in answers.keys && q.previousAnswer.isNotEmpty()) {
                    // Previous answers are seeded only for ids not already in the map, so a
                    // re-emitted list never overwrites a user's pick. Questions with an empty
                    // previous answer stay unanswered.
                    answers[q.id.toString()] = q.previousAnswer
                }
            }

            questionsController.setData(questions)
        }

        observe(viewModel.loading) { loading ->
            if (loading) {
                // Visibility is written only when it actually changes, in both branches.
                val root = binding.progress.root
                if (root.visibility != View.VISIBLE) {
                    root.visibility = View.VISIBLE
                }
            } else {
                val root = binding.progress.root
                if (root.visibility != View.GONE) {
                    root.visibility = View.GONE
                }
            }
        }

        questionsController.setOnAnswerPicked { id, answer ->
            answers[id] = answer
            // Each pick overwrites that question's entry and rechecks whether Save can be enabled.
            updateSaveButton()
        }
    }

    companion object {
        private const val LPK =
            "com.rendarel.android.screens.activities.add_edit_ticket_guest_info.LPK"

        /**
         * The guest is wrapped in LaunchParams under LPK, the same key readLaunchParams checks
         * for.
         */
        fun launch(from: Context, forGuest: Guest) {
            val intent = Intent(from, AddEditTicketGuestInfoActivity::class.java)
            val params = LaunchParams(forGuest)
            intent.putExtra(LPK, params)
            from.startActivity(intent)
        }
    }

}
