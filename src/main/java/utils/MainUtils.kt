package utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import app.util.awaitRootWindowInsets
import app.util.ResourceUtils
import java.util.concurrent.TimeUnit

/** Helpers of the main screen: resources read from the application, the banner's timer units. */
fun resString(id: Int): String? = runCatching { ResourceUtils.getString2(id) }.getOrNull()

fun resDrawable(id: Int): Drawable? = AppCompatResources.getDrawable(ResourceUtils.getAppContext(), id)

fun resDimen(id: Int): Int = ResourceUtils.getAppContext().resources.getDimensionPixelSize(id)

/** The resource id that a theme attribute points at, 0 when the theme has none. */
fun resolveAttr(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}

/** The banner's countdown works in milliseconds; the auction's timer gives seconds. */
fun toTimerValue(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds.coerceAtLeast(0L))

/** One build serves bids and donations; no flavour hides recurring donations. */
fun isBidBuild(): Boolean = false

fun isNotificationsEnabled(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()

class DialogActionListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}

suspend fun View.awaitWindowInsets(): WindowInsets = awaitRootWindowInsets() ?: WindowInsets.CONSUMED
