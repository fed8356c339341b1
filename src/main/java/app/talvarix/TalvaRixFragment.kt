/*
 * Shows a searchable guest list whose contents and search text both come from TalvaRixViewModel's
 * LiveData; the fragment only forwards user input as viewModel calls. A controller's adapter feeds
 * rvGuestList, every text change in the search field goes to searchBy, and a guest click hides the
 * keyboard and then opens that guest. The list's scroll state is saved in the bundle and restored
 * once, on the first list emission after re-creation. Destroying the view dispatches an empty
 * search.
 */
package app.talvarix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.TalvaRixBinding
import app.util.SimpleTextWatcher
import app.util.verticalDivider
import com.rendarel.android.screens.talvarix.adapter.AuctionGuestListController
import app.click.click

class TalvaRixFragment : BaseFragment<TalvaRixViewModel, TalvaRixBinding>(
    TalvaRixViewModel::class, true
) {

    // The saved scroll position is applied only to the first list update
    private var restored = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TalvaRixBinding
        get() = TalvaRixBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
        // Dispatches an empty search so the query held in the store does not outlive this view.
        viewModel.searchBy("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under "list_state"; nothing is written when there is no layout manager or it
        // returns no state.
        binding.rvGuestList.layoutManager?.onSaveInstanceState()?.let { state ->
            outState.putParcelable("list_state", state)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val controller = AuctionGuestListController().apply {
            // Navigation is posted to the view's queue, so openGuest runs after the current click
            // has been handled and the keyboard hidden.
            onGuestClickListener = {
                hideKeyboard(requireView().findFocus())
                this@TalvaRixFragment.requireView().post { viewModel.openGuest(it) }
            }
        }

        val lm = LinearLayoutManager(requireContext())
        binding.apply {

            rvGuestList.apply {
                layoutManager = lm
                addItemDecoration(verticalDivider)
                adapter = controller.adapter
            }

            // Only asks the store to load; the results arrive through visibleGuests below.
            viewModel.loadGuests()

            ivCloseGuestList click {
                viewModel.navigateHome()
            }

            etGuestsSearch.addTextChangedListener(SimpleTextWatcher().apply {
                onTextChanged { s -> viewModel.searchBy(s) }
            })

            observe(viewModel.visibleGuests) {

                controller.setData(it)

                // Restoring waits for the first data, since a position applied to an empty list
                // has nothing to scroll to; the flag keeps later emissions, such as search
                // results, from jumping back to it.
                if (!restored) {
                    restored = true
                    lm.onRestoreInstanceState(savedInstanceState?.getParcelable("list_state"))
                }

            }

            observe(viewModel.searchQuery) {
                // INVISIBLE keeps the icon's layout space while the query is empty.
                ivClearSearch.visibility = if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

            ivClearSearch click {
                // The text change fires the watcher above, which dispatches an empty search.
                etGuestsSearch.setText("")
            }

            // Done hides the keyboard and consumes the action; any other action returns false and
            // gets default handling.
            etGuestsSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(etGuestsSearch)
                    return@setOnEditorActionListener true
                }
                false
            }

        }

    }

}
