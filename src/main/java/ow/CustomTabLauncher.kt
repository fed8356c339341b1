package ow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a link in a Custom Tab, or through the fallback when no browser on the device offers one. */
object CustomTabLauncher {

    /** Points the intent at the browser that offers Custom Tabs, if there is one. */
    fun prepareIntent(activity: Activity, intent: Intent) {
        CustomTabsClient.getPackageName(activity, null)?.let { intent.setPackage(it) }
    }

    fun launch(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: BrowserFallback) {
        if (customTabsIntent.intent.`package` == null) {
            fallback.openUri(activity, uri)
        } else {
            customTabsIntent.launchUrl(activity, uri)
        }
    }
}
