/*
 * Full-screen WebView for an auction's donation, fundraiser or puzzle page. The companion
 * launchers put a sealed Parcelable params object into the intent. onCreate shows a progress bar,
 * reads those params and asks the view model to prepare the matching URL. The first URL the
 * observer receives hides the progress bar and configures and loads the WebView; later emissions
 * are ignored. A page navigating to a URL containing the back marker closes the activity.
 */
package com.rendarel.android.screens.activities.events_www_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import app.base.BaseVmActivity
import app.util2.Logger.logDebug
import app.res.DebugFlags
import app.binding.EventsPageBinding
import eventpage.EventPageViewModel
import kotlinx.parcelize.Parcelize

class EventsPageActivity : BaseVmActivity<EventPageViewModel, EventsPageBinding>(
    EventPageViewModel::class
) {
    override val bindingInflater: (LayoutInflater) -> EventsPageBinding
        get() = EventsPageInflater

    /**
     * Enables cookies (including file-scheme cookies), JavaScript, DOM storage and databases. It
     * turns caching off before loading the given URL.
     */
    private fun configureWebView(
        webView: WebView,
        url: String
    ) {
        logDebug(tag, "initializing WebView by url: $url")
        val mCookieManager = CookieManager.getInstance()
        mCookieManager.setAcceptCookie(true)
        CookieManager.setAcceptFileSchemeCookies(true)
        // Remote WebView debugging follows DebugFlags.enabled.
        WebView.setWebContentsDebuggingEnabled(DebugFlags.enabled)
        with(webView.settings) {
            javaScriptEnabled = true
            allowContentAccess = true
            setAppCacheEnabled(false)
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            domStorageEnabled = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClientCompat() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The marker can appear anywhere in the URL. Returning true cancels that
                // navigation and finishes the activity; false lets the WebView load the URL
                // itself.
                return if (url.contains("rendarel://back")) {
                    finish()
                    true
                } else {
                    false
                }
            }
        }
        webView.loadUrl(url)
    }

    private fun handleLaunchParams() {
        // Without the params extra, for example when started by a plain intent rather than a
        // companion launcher, the activity throws here.
        val params = intent.getParcelableExtra<EventsPageParams>(LPK)
            ?: throw IllegalArgumentException("For launching activity please use static method")
        // Each params subclass maps to one view model prepare call. A new subclass needs its own
        // branch here.
        when (params) {
            is EventsPageParams.DonationPage -> {
                viewModel.prepareDonationUrl(params.auctionGuid)
            }
            is EventsPageParams.PuzzlePage -> {
                viewModel.preparePuzzleUrl(params.auctionGuid, params.lotId)
            }
            is EventsPageParams.FundraiserPage -> {
                viewModel.prepareFundraiserUrl(params.auctionGuid, params.slug)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress bar stays visible until the observer receives the first prepared URL.
        with(binding.progressBar) {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        handleLaunchParams()
        observePreparedUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearPreparedUrl()
    }

    /**
     * Stays null until the first URL is received. After that it prevents the WebView from being
     * reconfigured and reloaded.
     */
    private var preparedUrl: String? = null

    /**
     * Observe prepared web page url and load it to web view
     */
    private fun observePreparedUrl() {
        observe(viewModel.getPreparedUrl()) { pairUrlTitle ->
            if (preparedUrl == null) {
                preparedUrl = pairUrlTitle
                with(binding.progressBar) {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
                configureWebView(binding.webView, pairUrlTitle)
            }
        }
    }

    companion object EventsPageLauncher {
        private const val TAG = "EventsPageActivity"

        // Intent extra key of the launch params
        private const val LPK = "com.rendarel.android.screens.activities.events_www_page.LPK"

        /** A fundraiser's page by its slug; without one, the auction's donation page. */
        fun start(context: Context, auctionGuid: String, slug: String?) =
            slug?.let { startFundraiserPage(context, auctionGuid, it) } ?: startDonationPage(context, auctionGuid)

        /**
         * Same behavior as start.
         */
        fun open(context: Context, auctionGuid: String, slug: String?) = start(context, auctionGuid, slug)

        fun openPuzzle(context: Context, auctionGuid: String, lotId: Int) = startPuzzlePage(context, auctionGuid, lotId)

        fun startDonationPage(
            context: Context,
            auctionGuid: String
        ) {
            logDebug(TAG, "startDonationPage with params: auctionGuid $auctionGuid")
            context.startActivity(Intent(context, EventsPageActivity::class.java).apply {
                putExtra(LPK, EventsPageParams.DonationPage(auctionGuid))
            })
        }

        fun startFundraiserPage(
            context: Context,
            auctionGuid: String,
            slug: String,
        ) {
            logDebug(TAG, "startDonationPage with params: auctionGuid $auctionGuid")
            context.startActivity(Intent(context, EventsPageActivity::class.java).apply {
                putExtra(LPK, EventsPageParams.FundraiserPage(auctionGuid, slug))
            })
        }

        fun startPuzzlePage(
            context: Context,
            auctionGuid: String,
            lotId: Int
        ) {
            logDebug(TAG, "startPuzzlePage with params: auctionGuid $auctionGuid, lotId $lotId")
            context.startActivity(Intent(context, EventsPageActivity::class.java).apply {
                putExtra(LPK, EventsPageParams.PuzzlePage(auctionGuid, lotId))
            })
        }
    }

    /**
     * Parcelize generates the Parcelable code, so each subclass can be stored as the intent extra
     * under LPK.
     */
    sealed class EventsPageParams : Parcelable {
        @Parcelize
        data class PuzzlePage(
            val auctionGuid: String,
            val lotId: Int
        ) : EventsPageParams()

        @Parcelize
        data class DonationPage(
            val auctionGuid: String
        ) : EventsPageParams()

        @Parcelize
        data class FundraiserPage(
            val auctionGuid: String,
            val slug: String
        ) : EventsPageParams()
    }
}
