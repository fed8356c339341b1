/*
 * Links WebView page loading back to ItemVideoActivity: each finished page triggers style
 * injection, and the held WebView is made visible if it was not.
 */
package com.rendarel.android.screens.lotvideo

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class VideoWebViewClient(private val webView: WebView, private val activity: ItemVideoActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.onPageLoaded()

        if (webView.visibility != View.VISIBLE) {
            webView.visibility = View.VISIBLE
        }
    }
}
