/*
 * A bottom sheet that asks whether the user is donating the item. Each button first dismisses the
 * sheet and then hands the next step to the shared AdminToolsViewModel, so the flow's navigation
 * happens in the view model and not here.
 */
package addItem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base.BaseBindingBottomSheet
import app.click.setClickListener
import com.rendarel.android.R
import app.binding.AddItemMainBinding as FragmentAddItemMainBinding
import admin.tools.AdminToolsViewModel

class AddItemFragment : BaseBindingBottomSheet<AdminToolsViewModel, FragmentAddItemMainBinding>(
    AdminToolsViewModel::class,
    true,
) {
    override val titleRes: Int
        get() = R.string.add_item_title

    private fun setupClickListeners() {
        binding.apply {
            btnDonatingItem.setClickListener {
                // The sheet is dismissed before the view model call on both paths, so it is
                // already closing when the next step starts.
                dismiss()
                viewModel.openAddItemFill(true)
            }

            btnNotTheDonor.setClickListener {
                dismiss()
                viewModel.openDonorInfo()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * The base class uses this inflate reference to build the binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentAddItemMainBinding get() {
        return FragmentAddItemMainBinding::inflate
    }
}
