/*
 * Lists the user's saved credit cards through a CreditCardController and deletes one only after a
 * confirmation dialog. It passes privateViewModel = false to BaseFragment and calls
 * ProfileViewModel for both the card list and the delete and add-card actions. onViewCreated binds
 * the button, then builds the controller, then starts observing. That order means the lateinit
 * controller is set before the first list is pushed into it. The fragment itself is the
 * controller's DeleteListener, so delete taps in the list arrive at onClickDelete.
 */
package app.creditcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CreditCard
import app.binding.CreditCardBinding as FragmentPageCreditCardBinding
import com.rendarel.android.screens.fragments.profile.adapter.pages.credit_card.adapter.CreditCardController
import com.rendarel.android.screens.fragments.profile.adapter.pages.credit_card.adapter.CreditCardController.DeleteListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import profile.ProfileViewModel
import app.click.onClick

class CreditCardFragment :
    BaseFragment<ProfileViewModel, FragmentPageCreditCardBinding>(ProfileViewModel::class, privateViewModel = false), DeleteListener {

    /**
     * Set in setupRecyclerView; any access before onViewCreated runs throws because it is still
     * uninitialised.
     */
    lateinit var controller: CreditCardController

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPageCreditCardBinding
        get() = FragmentPageCreditCardBinding::inflate

    /**
     * Only the positive button deletes; Cancel, back and an outside tap (setCancelable(true))
     * close the dialog and leave the card in place.
     */
    override fun onClickDelete(data: CreditCard) {
        val message = getString(R.string.delete_card_dialog_message)
        val textPositiveButton = getString(R.string.ok)
        val textNegativeButton: String? = getString(R.string.cancel)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb)
        builder.setTitle("")
        builder.setMessage(message)
        builder.setCancelable(true)
        if (textNegativeButton != null) {
            builder.setNegativeButton(textNegativeButton) { _, _ -> }
        }
        builder.setPositiveButton(textPositiveButton) { _, _ ->
            viewModel.deleteCreditCard(data)
        }
        builder.create()
        builder.show()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBackButton()
        setupRecyclerView()
        observeCards()
    }

    private fun setupRecyclerView() {
        controller = CreditCardController(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
    }

    private fun bindBackButton() {
        // Despite the method's name, tapping btnAddCard calls viewModel.openAddCreditCard.
        binding.btnAddCard.onClick { navigateBack() }
    }

    private fun observeCards() {
        // Each emitted list replaces the controller's data as a whole.
        viewModel.creditCards.observe2 { cards ->
            controller.setData(cards)
        }
    }

    private fun navigateBack() {
        viewModel.openAddCreditCard()
    }
}
