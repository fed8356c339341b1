/*
 * Binds views to theme updates. Each view gets a callback that restyles it from AuctionDigitalSeen
 * values. The callback is registered with a SeenObserverRegistry found through a context and
 * recorded in the implementer's map under that view. initObservers finds the registry, attaches a
 * shared font-loading observer once, builds a callback for the requested ObserverTarget and
 * records it. detachObservers removes every recorded callback and empties the map. The companion's
 * flag is shared by all implementers, not held per instance.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.astuetz.PagerSlidingTabStrip
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.data.models.local.DigitalSeenParameters
import com.rendarel.android.redux.states.BackgroundType
import com.rendarel.android.ui.BidView
import com.rendarel.android.ui.PurchaseView
import com.skydoves.progressview.ProgressView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.ImageSize
import app.util.ColorUtils.toTranslucent
import kotlin.reflect.KProperty1

interface DigitalSeenObserver {
    /**
     * Must return a map that is mutable at runtime, because initObservers and detachObservers cast
     * it and write to it; it holds at most one callback per view, the latest one bound.
     */
    fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit>

    fun initObservers(
        views: Array<View>,
        type: ObserverTarget,
        context: Context? = null
    ) {
        // An explicit context wins over the first view's context; with an empty array and no
        // context this is null and the call does nothing.
        val c = context ?: views.getOrNull(0)?.context
        var seenObserverHolder = c

        // Only one level of ContextThemeWrapper is unwrapped, and only when its base context is
        // itself the registry.
        if (seenObserverHolder is ContextThemeWrapper && seenObserverHolder.baseContext is SeenObserverRegistry) {
            seenObserverHolder = seenObserverHolder.baseContext
        }

        // A context that does not lead to a registry makes the whole call a silent no-op, so no
        // views are bound.
        if (seenObserverHolder is SeenObserverRegistry) {
            // The flag lives in the companion, so the font observer is attached only to the first
            // registry seen by any implementer, and later registries never get one.
            if (!isObserving()) {
                attach(seenObserverHolder)
            }

            views.forEach {
                // This return skips only this view, so the remaining views in the array are
                // still bound.
                if (getObservers()[it] != null && type === DigitalSeenObserver.ObserverTarget.BACKGROUND) return@forEach

                // Drop the observer previously bound to this view before binding a new one
                getObservers()[it]?.let { observer -> seenObserverHolder.removeObserver(observer) }

                // The when is exhaustive over ObserverTarget, so a new constant needs a branch
                // here; color targets pass a property reference that is read anew on every update.
                val obs = when (type) {
                    DigitalSeenObserver.ObserverTarget.WINNING -> createColorObserver(it, DigitalSeenParameters::winningColor)
                    DigitalSeenObserver.ObserverTarget.LOSING -> createColorObserver(it, DigitalSeenParameters::losingColor)
                    DigitalSeenObserver.ObserverTarget.PURCHASED -> createColorObserver(it, DigitalSeenParameters::purchasedColor)
                    DigitalSeenObserver.ObserverTarget.SUCCESS -> createColorObserver(it, DigitalSeenParameters::btnSuccessColor)
                    DigitalSeenObserver.ObserverTarget.MAX_BID -> createColorObserver(it, DigitalSeenParameters::btnEditColor)
                    DigitalSeenObserver.ObserverTarget.DEFAULT -> createColorObserver(it, DigitalSeenParameters::primaryColor)
                    DigitalSeenObserver.ObserverTarget.USER -> createColorObserver(it, DigitalSeenParameters::bidderColor)
                    DigitalSeenObserver.ObserverTarget.BUY_NOW -> createColorObserver(it, DigitalSeenParameters::btnBuyNowColor)
                    DigitalSeenObserver.ObserverTarget.LIVE -> createColorObserver(it, DigitalSeenParameters::liveAuctionColor)
                    // Uses the same color as LIVE, but the TRANSPARENT mode only changes the
                    // result for ImageViews, which get a translucent tint.
                    DigitalSeenObserver.ObserverTarget.LIVE_TRANSPARENT -> createColorObserver(
                        it,
                        DigitalSeenParameters::liveAuctionColor,
                        DigitalSeenObserver.ColorMode.TRANSPARENT
                    )

                    // IGNORE_BACKGROUND makes a TextView change its text color even when it has a
                    // background that would otherwise be tinted.
                    DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT -> createColorObserver(
                        it,
                        DigitalSeenParameters::bodyTextColor,
                        DigitalSeenObserver.ColorMode.IGNORE_BACKGROUND
                    )

                    DigitalSeenObserver.ObserverTarget.BROADCAST -> createColorObserver(it, DigitalSeenParameters::messageColor)
                    DigitalSeenObserver.ObserverTarget.REGISTER -> createColorObserver(it, DigitalSeenParameters::btnRegisterColor)
                    DigitalSeenObserver.ObserverTarget.FONT -> createFontObserver(it)
                    // BACKGROUND and SPLASH share one factory and differ only in which gradient
                    // and image fields of the values it reads.
                    DigitalSeenObserver.ObserverTarget.BACKGROUND -> createBackgroundObserver(
                        it,
                        BackgroundType.AUCTION_BG
                    )

                    DigitalSeenObserver.ObserverTarget.SPLASH -> createBackgroundObserver(
                        it,
                        BackgroundType.SPLASH
                    )
                }

                // The same lambda instance is stored so that removeObserver can later match it;
                // each call creates a new lambda, so a callback that was not stored could never be
                // removed.
                seenObserverHolder.addObserver(obs)
                (getObservers() as MutableMap<View, (AuctionDigitalSeen) -> Unit>)[it] = obs
            }
        }
    }

    /**
     * Removes only the callbacks recorded in the map; the font observer added by attach stays
     * registered and the observing flag stays set.
     */
    fun detachObservers(
        context: Context?
    ) {
        var registry = context
        if (registry is ContextThemeWrapper && registry.baseContext is SeenObserverRegistry) {
            registry = registry.baseContext
        }

        if (registry is SeenObserverRegistry) {
            getObservers().forEach {
                registry.removeObserver(it.value)
            }

            (getObservers() as MutableMap<View, (AuctionDigitalSeen) -> Unit>).clear()
        }
    }

    /** [initObservers] and [detachObservers] under the names the service messages use. */
    fun observeViews(views: Array<View>, type: ObserverTarget, context: Context? = null) =
        initObservers(views, type, context)

    /**
     * Same as detachObservers, under the name the service messages use.
     */
    fun clearAll(context: Context?) = detachObservers(context)

    enum class ObserverTarget {
        WINNING,
        LOSING,
        PURCHASED,
        DEFAULT,
        USER,
        BUY_NOW,
        LIVE,
        LIVE_TRANSPARENT,
        DEFAULT_TEXT,
        SUCCESS,
        MAX_BID,
        BROADCAST,
        REGISTER,
        FONT,
        BACKGROUND,
        SPLASH
    }

    /**
     * A null mode, the default, means plain tinting, with a TextView's background tinted whenever
     * it has one.
     */
    enum class ColorMode {
        TRANSPARENT,
        IGNORE_BACKGROUND
    }

    /**
     * Acts only on ImageViews; any other view type is ignored.
     */
    private fun createBackgroundObserver(view: View, backgroundType: BackgroundType): (AuctionDigitalSeen) -> Unit =
        { seenData ->
            if (view is ImageView) {
                val gradient = GradientDrawable()

                val start = if (backgroundType === BackgroundType.SPLASH) {
                    seenData.values?.mobileSplashTopGradient
                } else {
                    seenData.values?.mobileBGTopGradient
                }

                val end = if (backgroundType === BackgroundType.SPLASH) {
                    seenData.values?.mobileSplashBottomGradient
                } else {
                    seenData.values?.mobileBGBottomGradient
                }

                // With either gradient end missing, the GradientDrawable keeps no colors but is
                // still set as the image once a load succeeds.
                if (start != null && end != null) {
                    gradient.colors = intArrayOf(start, end)
                    gradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }

                val url = if (backgroundType === BackgroundType.SPLASH) {
                    seenData.values?.mobileSplash
                } else {
                    seenData.values?.mobileBG
                }

                // Without an image URL nothing changes, so the gradient alone is never applied.
                if (url != null) {
                    val imageUrl = ImageUrlBuilder.buildImageUrl(url, ImageSize.MEDIUM)

                    // submit() loads into a future with no view target, so the listener alone puts
                    // the result on the view.
                    GlideApp.with(view).load(imageUrl)
                        .placeholder(R.drawable.cover_place_holder)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Switches to the main dispatcher so the view is only touched on
                                // the main thread.
                                MainScope().launch {
                                    // The loaded image becomes the background and the gradient is
                                    // drawn over it as the image content.
                                    view.background = resource
                                    view.setImageDrawable(gradient)
                                }

                                // Returning false lets Glide go on to deliver the resource to the
                                // future.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                if (e != null) Logger.logError("backgroundLoad", e.message.orEmpty(), e)
                                // Returning true marks the failure as handled; the view keeps
                                // whatever it showed before.
                                return true
                            }
                        })
                        .submit()
                }
            }
        }

    private fun createFontObserver(view: View): (AuctionDigitalSeen) -> Unit =
        { seenData ->
            if (view is TextView) {
                // The typeface is set even when bodyFont is null.
                view.typeface = seenData.values?.bodyFont
            } else if (view is PagerSlidingTabStrip) {
                // The tab strip is only updated when its typeface differs, and style 0 is passed.
                if (view.tabTypeface != seenData.values?.bodyFont) view.setTypeface(seenData.values?.bodyFont, 0)
            }
        }

    /**
     * When the values or the chosen color are null, no color is applied, but the font step at the
     * end still runs.
     */
    private fun createColorObserver(
        view: View,
        colorOf: KProperty1<DigitalSeenParameters, Int?>,
        mode: DigitalSeenObserver.ColorMode? = null
    ): (AuctionDigitalSeen) -> Unit = { seenData ->
        seenData.values?.let { parameters ->
            colorOf.invoke(parameters)?.let { color ->
                if (view is RadioButton) {
                    // The previous tint's default color is kept for unchecked, unselected states,
                    // falling back to the tab background color resource.
                    val originalBgColor = view.backgroundTintList

                    // State sets are matched in order, so checked and selected take the theme
                    // color and the empty set at the end catches every other state.
                    view.backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf()
                        ),
                        intArrayOf(
                            color,
                            color,
                            originalBgColor?.defaultColor ?: ContextCompat.getColor(view.context, R.color.primary_tab_background_color)
                        )
                    )
                } else if (view is Button) {
                    // Buttons and RadioButtons are TextViews, so their order ahead of the TextView
                    // branch decides which rule applies to them.
                    view.setBackgroundColor(color)
                } else if (view is TextView) {
                    // Example: a TextView with a rounded background under DEFAULT gets a tinted
                    // background, while under DEFAULT_TEXT only its text is recolored.
                    if (view.background != null && mode != DigitalSeenObserver.ColorMode.IGNORE_BACKGROUND) {
                        view.background.colorFilter = PorterDuffColorFilter(
                            color,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    } else {
                        view.setTextColor(color)
                    }
                } else if (view is ImageView) {
                    // The background is preferred over the image drawable; with neither, nothing
                    // is tinted.
                    val bg: Drawable? = view.background ?: view.drawable
                    val resolvedColor = when (mode) {
                        // TRANSPARENT is only honored in this branch; the other branches ignore
                        // the mode.
                        DigitalSeenObserver.ColorMode.TRANSPARENT -> color.toTranslucent()
                        else -> color
                    }

                    bg?.colorFilter = PorterDuffColorFilter(
                        resolvedColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else if (view is ProgressView) {
                    view.highlightView.setColor(color)
                } else if (view is BidView) {
                    view.setColor(color)
                    // BidView and PurchaseView get the body font only when one is available.
                    seenData.values?.bodyFont?.let(view::setFont)
                } else if (view is PurchaseView) {
                    view.setColor(color)
                    seenData.values?.bodyFont?.let(view::setFont)
                } else if (view is PagerSlidingTabStrip) {
                    view.setTextColor(color)
                    // Unlike the font observer, this sets the typeface every time, even when it is
                    // null.
                    view.setTypeface(seenData.values?.bodyFont, 0)
                } else {
                    //When the target is unknown attempt to change the color of its background
                    view.background?.colorFilter = PorterDuffColorFilter(
                        color,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }

        //Text views always get the body font when one is available
        if (view is TextView) {
            // Applies to every TextView subclass, buttons included, even when no color was found.
            seenData.values?.bodyFont?.let { font ->
                view.typeface = font
            }
        }
    }

    companion object {
        /**
         * Set once by attach and never reset, so it stays true for the life of the process.
         */
        private var observing = false

        private fun isObserving(): Boolean {
            return observing
        }

        // Loads the font by name while no typeface is available yet
        private fun attach(holder: SeenObserverRegistry) {
            // Asks the registry to load the font by name each time values arrive without a
            // typeface.
            holder.addObserver { seenData ->
                if (seenData.values?.bodyFont == null) {
                    seenData.values?.fontName?.let { font ->
                        holder.applyFont(font)
                    }
                }
            }

            // Set after the observer is added, so any later initObservers call skips attaching.
            observing = true
        }
    }
}
