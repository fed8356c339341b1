/*
 * Admin tools bottom sheet whose buttons close the sheet and then ask AdminToolsViewModel to
 * navigate.
 */
package admin.tools

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.base.BaseBindingBottomSheet
import app.click.onClick
import app.util.isLiteMode
import com.rendarel.android.R
import app.binding.AdminToolsBinding as FragmentAdminToolsBinding

class AdminToolsFragment :
    BaseBindingBottomSheet<AdminToolsViewModel, FragmentAdminToolsBinding>(AdminToolsViewModel::class, true) {
    @get:StringRes
    override val titleRes: Int = R.string.admin_tools_title

    override val bindingInflater = FragmentAdminToolsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        // Runs after setupButtons, so btnLantaVel keeps its click handler but is hidden each time
        // the view is created.
        binding.btnLantaVel.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
    }

    private fun setupButtons() {
        with(binding) {
            btnAddItem.onClick {
                dismiss()
                // Lite mode goes straight to the add-item fill screen with the user as donor;
                // otherwise the add-item main screen opens.
                if (isLiteMode()) viewModel.openAddItemFill(true) else viewModel.openAddItemMain()
            }
            btnLantaVel.onClick {
                dismiss()
                viewModel.openTalvaRix()
            }
        }
    }
}
