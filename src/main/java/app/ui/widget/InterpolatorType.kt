/*
 * Names four animation easing styles by integer code and turns each one into a matching platform
 * Interpolator.
 */
package app.ui.widget

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

enum class InterpolatorType constructor(private val value: Int) {
    NORMAL(0), BOUNCE(1), DECELERATE(2), ACCELERATEDECELERATE(3);

    fun getValue(): Int {
        return value
    }

    /**
     * Matches on the stored code; any code other than the three listed, which here means NORMAL,
     * falls through to AccelerateInterpolator.
     */
    fun createInterpolator(): Interpolator {
        return if (value == BOUNCE.getValue()) {
            BounceInterpolator()
        } else if (value == DECELERATE.getValue()) {
            DecelerateInterpolator();
        } else if (value == ACCELERATEDECELERATE.getValue()) {
            AccelerateDecelerateInterpolator();
        } else {
            AccelerateInterpolator();
        }
    }
}
