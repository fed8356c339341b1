/*
 * Shows the app-update prompt and handles its two buttons. Keeping the current version records the
 * check in SessionPrefs and then asks the view model to navigate home. Upgrading opens this app's
 * store listing, first through the market scheme and, if no app handles that, through the web URL.
 */
package appupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.util2.SessionPrefs
import app.click.onClick
import app.binding.AppUpdateBinding as FragmentAppUpdateBinding

class AppUpdateFragment :
    BaseFragment<AppUpdateViewModel, FragmentAppUpdateBinding>(AppUpdateViewModel::class, true) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.useThisVersionButton.onClick {
            SessionPrefs.markUpdateChecked()
            viewModel.navigateHome()
        }

        binding.upgradeButton.onClick {
            val appPackageName = requireContext().packageName
            // The market URI needs an installed app that handles it; when none does, startActivity
            // throws ActivityNotFoundException and the catch opens the https listing instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAppUpdateBinding
        get() = FragmentAppUpdateBinding::inflate
}
