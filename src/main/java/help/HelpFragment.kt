/*
 * Shows either an overlay or a help list, chosen by a feature flag when the view is created. In
 * the list case it builds an Epoxy controller that starts with an empty list and the view model's
 * current auction. It wires the controller's click to open the tutorial and sends every help list
 * the view model emits into the controller. helpController stays null when the overlay is shown,
 * so no list updates happen in that case.
 */
package help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util.FeatureFlags
import com.rendarel.android.data.models.local.Help
import app.binding.HelpBinding as FragmentHelpBinding
import com.rendarel.android.screens.fragments.help.adapter.EpoxyHelpController

class HelpFragment : BaseFragment<HelpViewModel, FragmentHelpBinding>(
    HelpViewModel::class
) {
    private var helpController: EpoxyHelpController? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHelpBinding
        get() = FragmentHelpBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read only here, so a change to it takes effect only after the view is
        // created again.
        if (FeatureFlags.isGeneticsSaleEnabled()) {
            if (binding.overlay.root.visibility != View.VISIBLE) {
                binding.overlay.root.visibility = View.VISIBLE
            }
        } else {
            helpController = EpoxyHelpController(emptyList(), viewModel.getAuction()).also { controller ->
                controller.setClickListener {
                    viewModel.openTutorial()
                }
            }

            binding.helpList.layoutManager = LinearLayoutManager(activity)
            binding.helpList.adapter = helpController?.adapter
            binding.helpList.setHasFixedSize(false)

            // Reading help can make the view model dispatch a load first, so the list may show up
            // through a later emission.
            viewModel.help.observe2 { updateHelpList(it) }
        }
    }

    private fun updateHelpList(helpList: List<Help>) {
        helpController?.updateData(helpList)
    }
}
