/*
 * Shows an SSO login screen whose button opens a SAML login URL, built on ApiConstants.baseUrl, in
 * a Custom Tab. Its terms text is parsed from an HTML string resource. Link taps go to a custom
 * listener that opens one of two fixed pages in WebPageActivity.
 */
package app.register.fragments

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import app.binding.SsoLoginBinding
import app.register.BaseRegisterFragment
import app.click.onClick
import app.util.string
import com.rendarel.android.R
import com.rendarel.android.data.network.ApiConstants
import com.rendarel.android.screens.WebPageActivity
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class SsoLoginFragment : BaseRegisterFragment<SsoLoginBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SsoLoginBinding
        get() = SsoLoginBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The path is appended directly, so baseUrl must end with a slash for the URL to join
        // correctly.
        val ssoUrl = ApiConstants.baseUrl + "sso/saml-login?idp=&targetApp=android"
        binding.btnSSOLogin.onClick {
            // The URL opens in a Custom Tab, outside this fragment's own views.
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(ssoUrl))
        }

        val linkClickMethod = BetterLinkMovementMethod.newInstance()
        // A link whose URL contains "terms" opens the terms page; every other link opens the
        // privacy page. Returning true marks the tap as handled, so default link handling does not
        // also run.
        linkClickMethod.setOnLinkClickListener { _, url ->
            if (url.contains("terms")) {
                WebPageActivity.start(requireContext(), "https://www.company.example/terms-of-service")
            } else {
                WebPageActivity.start(requireContext(), "https://www.company.example/privacy-policy")
            }
            true
        }
        // FROM_HTML_MODE_COMPACT turns the resource's markup into spans; its links respond to taps
        // only once the movement method below is set.
        binding.tvPrivacyPolicy.text = Html.fromHtml(
            string(R.string.terms_on_sso_screen),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.tvPrivacyPolicy.movementMethod = linkClickMethod
    }

    companion object {
        fun create() = SsoLoginFragment()
    }
}
