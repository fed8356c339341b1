/*
 * Collects small Android helpers as extensions on Activity, Context and Fragment: reading the
 * reCAPTCHA key from manifest meta-data, hiding the keyboard, the app-recovered intent flag,
 * orientation locking, opening app settings, sharing text and a slide-in animation bundle. Each
 * plain-argument function marked with @JvmName calls the matching extension, so Java callers get a
 * distinct name for the same behaviour.
 */
package app.util

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import com.rendarel.android.R

object ActivityUtils {
    fun Context.getRecaptchaKey(): String {
        // Reads the application's manifest meta-data; when the reCaptcha_key entry is absent the
        // result is an empty string.
        return this.applicationContext.packageManager.getApplicationInfo(
            this.applicationContext.packageName,
            PackageManager.GET_META_DATA
        )
            .metaData.getString("reCaptcha_key") ?: ""
    }

    fun Activity.hideKeyboard() {
        // Only a focused view carries the window token needed to dismiss the soft keyboard; with
        // nothing focused the call does nothing.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * True only while the launching intent holds the app_recovered extra set to true;
     * clearRecoveredFlag removes that extra so later checks return false.
     */
    fun Activity.wasAppRecovered() = intent.getBooleanExtra("app_recovered", false)

    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    // The same two, for callers that hand in the activity.
    @JvmName("hideKeyboardOf")
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmName("wasAppRecoveredOf")
    fun wasAppRecovered(activity: Activity) = activity.wasAppRecovered()

    @JvmName("clearRecoveredFlagOf")
    fun clearRecoveredFlag(activity: Activity) = activity.clearRecoveredFlag()

    @JvmName("lockOrientationOf")
    fun lockOrientation(activity: Activity) = activity.lockOrientation()

    @JvmStatic fun Activity.lockOrientation() {
        // Below Android O the activity is forced into sensor portrait; from O on the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    fun Fragment.openAppSettings() = Intent().also {
        it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the settings screen at this app's own details page.
        it.data = Uri.fromParts("package", requireContext().packageName, null)
    }.let { requireContext().startActivity(it) }

    fun Activity.clearRecoveredFlag() {
        intent.removeExtra("app_recovered")
    }

    fun Activity.shareText(
        title: String,
        body: String,
        mimeType: String? = "text/plain"
    ) {
        // Title and body are joined with no separator, so "Hi" and "there" are shared as
        // "Hithere".
        ShareCompat.IntentBuilder.from(this).setType(mimeType).setText("$title$body").startChooser()
    }

    @JvmName("slideInAnimationBundleOf")
    fun slideInAnimationBundle(context: Context) = context.slideInAnimationBundle()

    fun Context.slideInAnimationBundle(): Bundle? {
        return ActivityOptions.makeCustomAnimation(
            this, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom
        ).toBundle()
    }
}
