package com.rendarel.android.screens.recurring_donation.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import app.binding.EditRecurringDonationBinding
import app.res.BaseActivity
import app.res.DebugFlags
import app.util2.SessionPrefs
import com.rendarel.android.data.network.ApiConstants
import java.net.URLEncoder

class EditRecurringDonationActivity : BaseActivity() {
    private lateinit var binding: EditRecurringDonationBinding

    /**
     * Read from the launch intent on each access. A missing extra yields -1, and that case also
     * calls finish, so the activity is scheduled to close while the getter still returns -1.
     */
    private val donationId: Long
        get() = intent.getLongExtra(BUNDLE_DONATION_ID, -1L)
            .also { if (it == -1L) finish() }

    /**
     * Both getters re-read their source on each access, so the values are taken at the moment
     * buildAutoLoginUrl runs, not at launch.
     */
    private val authToken: String get() = SessionPrefs.getAuthorization()
    private val baseUrl: String get() = ApiConstants.getBaseWebDonateUrl()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditRecurringDonationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The URL is built only after the content view is set, and building it reads donationId,
        // which may finish the activity when the id is missing.
        configureWebView(
            webView = binding.webView,
            activity = this,
            url = buildAutoLoginUrl(this)
        )
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    companion object {
        /**
         * Held in the companion, so there is one value for the whole process, shared by every
         * instance of this screen; with two instances, whichever lifecycle callback ran last
         * decides it.
         */
        private var resumed: Boolean = false

        private const val BUNDLE_DONATION_ID =
            "com.rendarel.android.screens.recurring_donation.edit.DONATION_ID"

        val isResumed: Boolean get() = resumed

        /**
         * The id travels as a Long extra under BUNDLE_DONATION_ID, which the donationId getter
         * reads back.
         */
        fun start(ctx: Context, id: Long) {
            val intent = Intent(ctx, EditRecurringDonationActivity::class.java)
            intent.putExtra(BUNDLE_DONATION_ID, id)
            ctx.startActivity(intent)
        }

        /**
         * For example "<baseUrl>/autologin?id=<token>&rdid=42". The token is form-encoded, so a
         * reserved character in it cannot split the query; the id is inserted as it is.
         */
        private fun buildAutoLoginUrl(activity: EditRecurringDonationActivity): String =
            "${activity.baseUrl}/autologin?id=${URLEncoder.encode(activity.authToken, "UTF-8")}&rdid=${activity.donationId}"

        private fun configureWebView(
            webView: WebView,
            activity: EditRecurringDonationActivity,
            url: String,
        ) {
            // Cookies are switched on through the process-wide CookieManager, so cookies set by
            // pages loaded here are kept for their later requests.
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                CookieManager.setAcceptFileSchemeCookies(true)
            }
            // Remote inspection of web contents follows the app's debug flag.
            WebView.setWebContentsDebuggingEnabled(DebugFlags.enabled)

            webView.settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                setAppCacheEnabled(false)
                // Every load goes to the network, while DOM storage and the database stay
                // available to the page's scripts.
                cacheMode = WebSettings.LOAD_NO_CACHE
                databaseEnabled = true
                domStorageEnabled = true
            }
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClientCompat() {
                override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                    // The page asks to close the screen by navigating to the back link.
                    if (url?.contains("rendarel://back") == true) {
                        activity.finish()
                        return true
                    }
                    // False on every other URL, so the WebView goes on loading each one.
                    return false
                }
            }
            webView.loadUrl(url)
        }
    }
}
