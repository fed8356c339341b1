/*
 * Resolves resources, theme attributes, dimensions and strings without a passed context by going
 * through getAppContext, which prefers the activity currently tracked by the app's activity
 * watcher and falls back to the application. Theme lookups therefore follow the foreground
 * activity's theme when one exists. The pairs of extension and plain functions share one
 * implementation, with @JvmName giving the plain ones distinct names.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.rendarel.android.app.BaseApp
import java.util.concurrent.TimeUnit

object ResourceUtils {
    fun Context.resolveThemeAttributeResourceId(@AttrRes id: Int): Int {
        return TypedValue().also {
            // Passing true follows references, so the result is the final resource id rather than
            // an intermediate attribute reference.
            theme.resolveAttribute(id, it, true)
        }.resourceId
    }

    fun resolveAttribute(context: Context, @AttrRes id: Int): Int = context.resolveThemeAttributeResourceId(id)

    @JvmName("resolveThemeAttributeResourceIdOf")
    fun resolveThemeAttributeResourceId(context: Context, @AttrRes id: Int): Int = context.resolveThemeAttributeResourceId(id)

    fun applyDimension(unit: Int, value: Float): Float {
        return TypedValue.applyDimension(unit, value, getAppContext().resources.displayMetrics)
    }

    @JvmStatic fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(getAppContext(), id)

    fun Int.toColor(): Int = getColor(this)

    fun getDimensionPixels(@DimenRes dimen: Int) = getAppContext().resources.getDimensionPixelSize(dimen)

    fun Float.dpToPx() = applyDimension(TypedValue.COMPLEX_UNIT_DIP, this)

    /**
     * Truncates after scaling: at density 1.5, 3 dp becomes 4.5 px and then 4.
     */
    fun Int.dpToPxInt() = toFloat().dpToPx().toInt()

    /** The same conversions called as ResourceUtils.dpToPx(dp) and ResourceUtils.dpToPxInt(dp). */
    @JvmName("dpToPxOf")
    fun dpToPx(dp: Float) = dp.dpToPx()

    /**
     * Unlike dpToPx(Float), this overload returns a truncated Int.
     */
    fun dpToPx(dp: Int) = dp.dpToPxInt()

    @JvmName("dpToPxIntOf")
    fun dpToPxInt(dp: Int) = dp.dpToPxInt()

    fun getDrawable(@DrawableRes id: Int) = AppCompatResources.getDrawable(getAppContext(), id)

    fun getAppContext(): Context {
        // A current activity is preferred so themed resources match the screen in front; without
        // one, BaseApp.ctx is used.
        return BaseApp.ctx.activityWatcher.getCurrentActivity() ?: BaseApp.ctx
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId() = Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID)

    fun getQuantityString2(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?) =
        getAppContext().resources.getQuantityString(id, quantity, *formatArgs)

    /**
     * Converts a count of seconds to milliseconds, e.g. 5 becomes 5000.
     */
    val Long.secondsToMillis get() = TimeUnit.SECONDS.toMillis(this)

    fun getString2(@StringRes resId: Int) = getAppContext().getString(resId)

    /** The app's string, formatted with formatArgs when given (the name most callers use). */
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = getAppContext().getString(id, *formatArgs)

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return getAppContext().getString(resId, *formatArgs)
    }
}
