/*
 * Shows one web page in a WebView under a toolbar. The address comes from an intent extra that the
 * companion's open writes and getWebUrl reads, both under the same key. onCreate inflates the
 * binding first, because setupToolbar and the WebView client both use it. An empty or missing
 * address closes the screen at once. Otherwise cookies, JavaScript and DOM storage are turned on,
 * caching is off, the toolbar title tracks the page, and the page can close the screen by going to
 * the back link.
 */
package com.rendarel.android.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import app.binding.WebPageBinding
import app.res.BaseActivity
import app.res.DebugFlags
import app.util2.Logger
import com.rendarel.android.R

class WebPageActivity : BaseActivity() {
    /**
     * Set in onCreate before setupToolbar or the WebView client read it.
     */
    lateinit var binding: WebPageBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupWebView(binding.webView, getWebUrl())
    }

    fun getWebUrl(): String? {
        return intent.getStringExtra("com.rendarel.android.screens.WEB_URL")
    }

    private fun setupToolbar() {
        binding.run {
            setSupportActionBar(toolbar)

            toolbar.setNavigationIcon(R.drawable.ic_close_white)

            // The close icon just finishes the activity.
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    private fun setupWebView(webView: WebView, webUrl: String?) {
        // For example, open(context, "") leads here, so the activity finishes before anything is
        // loaded.
        if (webUrl.isNullOrEmpty()) {
            Logger.logError(tag, "WebUrl must not be null or empty. For launching activity use static method", null)
            finish()
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.setAcceptFileSchemeCookies(true)
            // Remote debugging of page contents applies to every WebView in the process and
            // follows DebugFlags.enabled.
            WebView.setWebContentsDebuggingEnabled(DebugFlags.enabled)

            webView.settings.run {
                javaScriptEnabled = true
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                databaseEnabled = true
                domStorageEnabled = true
                setAppCacheEnabled(false)
            }
            webView.run {
                webChromeClient = WebChromeClient()
                webViewClient = object : WebViewClientCompat() {
                    override fun onLoadResource(view: WebView?, url: String?) {
                        super.onLoadResource(view, url)
                        // Runs for each resource the page loads, so the toolbar keeps picking up
                        // the page title once the WebView knows it.
                        binding.toolbar.title = webView.title
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // The loaded page asks to close the screen through the back link
                        if (!url.isNullOrEmpty() && url.contains("rendarel://back")) {
                            this@WebPageActivity.finish()
                            return true
                        }
                        // False on every other URL, so the WebView goes on loading each one.
                        return false
                    }
                }
            }
            webView.loadUrl(webUrl)
        }
    }

    companion object {
        /**
         * Does nothing when context is null. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
         * activity start this screen.
         */
        fun open(context: Context?, webUrl: String?) {
            if (context != null) {
                val intent = Intent(context, WebPageActivity::class.java)
                intent.putExtra("com.rendarel.android.screens.WEB_URL", webUrl)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * start, launch and Launcher.start all just call open.
         */
        fun start(context: Context?, webUrl: String?) = open(context, webUrl)

        fun launch(context: Context?, webUrl: String?) = open(context, webUrl)

        val launcher = Launcher()
    }

    class Launcher {
        fun start(context: Context?, webUrl: String?) = open(context, webUrl)
    }
}
