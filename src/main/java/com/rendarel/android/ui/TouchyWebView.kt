/*
 * A WebView that reports reaching the very top, running the onReachedTop callback each time a
 * scroll change leaves the vertical offset at 0.
 */
package com.rendarel.android.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class TouchyWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    var onReachedTop: Runnable? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        if (t == 0) {
            if (onReachedTop != null) {
                onReachedTop!!.run()
            }
        }
    }
}
