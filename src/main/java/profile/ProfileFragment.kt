/*
 * Hosts the profile tab pager, whose tabs TabsAdapter builds over a ViewPager2. Which tabs appear
 * depends on three things: the view model's device list, a session flag and a feature flag, which
 * together decide whether the TFA and credit card tabs are shown. Activity results are routed to
 * TabsAdapter, and its fragments are cleared when this fragment is destroyed.
 */
package profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base.BaseFragment
import app.util2.SessionPrefs
import app.util.FeatureFlags
import app.util.ActivityUtils.hideKeyboard
import app.binding.ProfileFragmentBinding as FragmentProfileBinding
import com.rendarel.android.objects.DevicesCollection
import account.tabs.TabsAdapter

class ProfileFragment : BaseFragment<ProfileViewModel, FragmentProfileBinding>(ProfileViewModel::class, true) {

    private lateinit var adapter: TabsAdapter

    private fun setupAdapter() {
        adapter = TabsAdapter.setupWithViewPager2(this, binding.tabLayout, binding.viewPager)
    }

    /**
     * Shows the first page when the fragment is visible.
     */
    fun resetToFirstTab() {
        if (isVisible) {
            binding.viewPager.currentItem = 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TabsAdapter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        activity?.hideKeyboard()
        TabsAdapter.clearFragments()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()

        viewModel.apply {
            loadRegisteredDevices()
            observeDevices()

            setFragment(this@ProfileFragment)
        }

        // This runs after setupAdapter because adapter is lateinit and would throw if it were read
        // earlier.
        if (FeatureFlags.isCreditCardHidden()) {
            adapter.removePage(TabsAdapter.TabPage.CREDIT_CARD)
        }
    }

    private fun ProfileViewModel.observeDevices() {
        devices.observe { devicesCollection: DevicesCollection ->
            if (devicesCollection.size == 0 && !SessionPrefs.getRequiresSecurity()) {
                adapter.removePage(TabsAdapter.TabPage.TFA)
            } else {
                adapter.addPage(TabsAdapter.TabPage.TFA)
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding get() {
        return FragmentProfileBinding::inflate
    }
}
