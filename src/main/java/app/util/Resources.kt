package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.text.NumberFormat

// The top-level forms of ResourceUtils, ErrorParser and ViewExtKt members, as their callers import them.

fun getColor(@ColorRes id: Int): Int = ResourceUtils.getColor(id)

@JvmName("getColorOf")
fun Int.getColor(): Int = ResourceUtils.getColor(this)

fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = ResourceUtils.getString(id, *formatArgs)

@JvmName("getStringOf")
fun Int.getString(): String = ResourceUtils.getString2(this)

fun getString2(@StringRes id: Int): String = ResourceUtils.getString2(id)

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String =
    ResourceUtils.getFormattedString(id, *formatArgs)

@JvmName("getFormattedStringOf")
fun Int.getFormattedString(vararg formatArgs: Any?): String = ResourceUtils.getFormattedString(this, *formatArgs)

fun Context.resolveThemeAttributeResourceId(@AttrRes id: Int): Int =
    with(ResourceUtils) { resolveThemeAttributeResourceId(id) }

@JvmName("resolveThemeAttributeResourceIdOf")
fun resolveThemeAttributeResourceId(context: Context, @AttrRes id: Int): Int = context.resolveThemeAttributeResourceId(id)

fun dpToPxInt(dp: Int): Int = ResourceUtils.dpToPxInt(dp)

/** A currency format for the code (USD when null), with no fraction digits unless asked. */
fun getCurrencyFormat(currencyCode: String?, maximumFractionDigits: Int = 0): NumberFormat =
    ErrorParser.getCurrencyFormat(currencyCode, maximumFractionDigits)

@JvmName("getCurrencyFormatOf")
fun String?.getCurrencyFormat(): NumberFormat = ErrorParser.getCurrencyFormat(this)

val EditText.textString: String get() = getTextString()

@JvmName("animateViewOf")
fun animateView(view: View) = view.animateView()

fun Bundle.putIntValue(key: String, value: Int) = with(ErrorParser) { putIntValue(key, value) }

/** The app's drawable, which must exist. */
fun drawable(@DrawableRes id: Int): Drawable = requireNotNull(ResourceUtils.getDrawable(id))

/** The shared list divider, as callers call it. */
fun getListDivider(): RecyclerView.ItemDecoration = listDivider

/** The pager's adapter, which must be set. */
fun ViewPager.requireAdapter(): PagerAdapter = adapter ?: throw IllegalStateException("ViewPager has no adapter")
