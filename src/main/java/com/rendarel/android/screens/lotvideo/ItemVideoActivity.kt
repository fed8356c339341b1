/*
 * Shows an embedded video in a WebView, given either a bare URL or an iframe snippet passed in the
 * launch intent. If the extra is missing or empty, getVideoCode finishes the activity and
 * loadVideo stops early. Otherwise buildIframe wraps the input in a minimal HTML page for the
 * WebView. When the page finishes, VideoWebViewClient calls onPageLoaded, which injects the
 * bundled style.css into the page head.
 */
package com.rendarel.android.screens.lotvideo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import app.base.BaseBindingActivity
import com.rendarel.android.R
import app.binding.VideoItemBinding as ActivityItemVideoBinding
import itemvideo.ItemVideoViewModel
import app.util.ResourceUtils

class ItemVideoActivity : BaseBindingActivity<ItemVideoViewModel, ActivityItemVideoBinding>(model = ItemVideoViewModel::class) {

    override val statusBarColor: Int = ResourceUtils.getColor(R.color.green_blue)

    override val panelColor: Int get() = statusBarColor

    override val bindingFactory: (LayoutInflater) -> ActivityItemVideoBinding
        get() = ActivityItemVideoBinding::inflate
    // region Init

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClicks()
        loadVideo(getVideoCode())
    }

    /**
     * The key literal equals KEY_VIDEO_CODE used by launch. A null or empty extra runs the lambda,
     * which calls finish() and returns "" so the result is still a non-null String.
     */
    private fun getVideoCode(): String =
        intent.getStringExtra("com.rendarel.android.screens.lotvideo.VIDEO_CODE")?.takeIf { it.isNotEmpty() } ?: {
            finish()
            ""
        }.invoke()

    private fun bindClicks() = binding.run {

        btnClose.setOnClickListener { onBackClick() }
        tvClose.setOnClickListener { onCloseClick() }
    }

    // endregion
    // region Embedded video

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadVideo(code: String) {
        // An empty code means getVideoCode has already called finish(), so nothing is loaded.
        if (code.isEmpty()) {
            return
        }
        val html = """<html><body style="margin: 0; padding: 0"><div class="container">${buildIframe(code)} </div></body></html>"""
        binding.webView.run {

            keepScreenOn = true
            settings.javaScriptEnabled = true
            // This client calls onPageLoaded when the page finishes, so it is set before loadData.
            webViewClient = VideoWebViewClient(this, this@ItemVideoActivity)
            loadData(html, "text/html", "utf-8")
            requestLayout()
        }
    }

    private fun buildIframe(code: String): String {
        var iframe = "<iframe "
        var src = ""

        when {
            code.startsWith("http") -> src = code
            code.contains("iframe") || code.contains("iFrame") -> {
                // copy the embedded URL up to its closing quote
                val startInx = code.indexOf("http")
                if (startInx >= 0) {
                    var endInx = startInx
                    while (endInx < code.length && code[endInx] != '\"') {
                        endInx++
                    }
                    src = code.substring(startInx, endInx)
                }
            }
            else -> src = ""
        }
        // Input that is neither a URL nor an iframe yields an empty src. htmlEncode escapes quotes
        // and angle brackets, so the value cannot end the src attribute early.
        iframe += "src=\"" + TextUtils.htmlEncode(src)
        iframe += "\" allowfullscreen class=\"video\"></iframe>"

        return iframe
    }

    fun onPageLoaded() {
        injectStyles()
    }

    private fun injectStyles() {
        try {
            val ins = resources.assets.open("style.css")
            val buffer = ByteArray(ins.available())
            ins.read(buffer)
            ins.close()

            // With Base64 and NO_WRAP, the CSS fits on one line inside a single-quoted JavaScript
            // literal, whatever quotes or newlines it holds. window.atob decodes it in the page.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            binding.webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()"
            )
        } catch (e: Exception) {
            // A missing asset or read error only skips the styling; the loaded page is left as it
            // is.
            e.printStackTrace()
        }
    }

    // endregion
    // region User Actions

    private fun onBackClick() {
        finish()
    }

    private fun onCloseClick() {
        finish()
    }

    // endregion
    // region Factory

    companion object {

        private const val KEY_VIDEO_CODE = "com.rendarel.android.screens.lotvideo.VIDEO_CODE"

        fun launch(ctx: Context, videoEmbeddedCode: String?) {
            val intent = Intent(ctx, ItemVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_CODE, videoEmbeddedCode)
            ctx.startActivity(intent)
        }
    }

    // endregion
}
