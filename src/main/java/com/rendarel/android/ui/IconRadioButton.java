/*
 * A radio button with centered text that draws an extra icon from its styled attributes just left
 * of the text and tints the icon with the current text color. The icon's bounds and the button's
 * left padding need the measured size and the text layout, so positionIcon computes them in a
 * one-shot pre-draw listener. That listener is queued again after inflation and on each size
 * change. onDraw paints the icon after the normal button drawing, so the icon sits on top.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.res.StyleableAttrs;

import app.util2.AppUtils;

import app.graphics.DrawableTint;

public class IconRadioButton extends AppCompatRadioButton {

    public Drawable iconDrawable;

    public IconRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);

    }

    public final void readAttributes(AttributeSet attrs) {
        // The positioning math in positionIcon assumes the text is centered.
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .getTheme()
                    .obtainStyledAttributes(attrs,
                            StyleableAttrs.iconRadioButtonAttrs,
                            0, 0);
            // Index 0 holds the icon. A missing icon leaves iconDrawable null, and every later
            // icon step is skipped.
            iconDrawable = typedArray.getDrawable(0);
            if (iconDrawable != null) {
                positionIcon(iconDrawable);
            }
            typedArray.recycle();
        }
    }

    // places the icon left of the centered text and pads the text past it
    public final void positionIcon(final Drawable drawable) {
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        final int halfHeight = intrinsicHeight / 2;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so each positionIcon call adjusts the layout
                // once.
                getViewTreeObserver().removeOnPreDrawListener(this);

                int viewWidth = getMeasuredWidth();
                int viewHeight = getMeasuredHeight();
                // Without a text layout, nothing changes. Returning false cancels this frame
                // either way, so the next frame draws with the new bounds and padding.
                if (getLayout() != null) {
                    int lineLeft = (int) getLayout().getLineLeft(0);
                    int viewCenter = viewWidth / 2;
                    int margin = (int) AppUtils.dpToPx(getContext(), 4);
                    // For example, with a width of 200, a 24 by 24 icon, an 8 px margin and a
                    // height of 48, the icon spans 68 to 92 across and 12 to 36 down. If the first
                    // line starts at 60, the left padding becomes 40 + 8 + 12 = 60.
                    int startBound = (viewCenter) - intrinsicWidth - margin;
                    int topBound = (viewHeight / 2) - halfHeight;
                    int endBound = (intrinsicWidth) + startBound;
                    int bottomBound = intrinsicHeight + topBound;
                    drawable.setBounds(startBound, topBound, endBound, bottomBound);
                    setPadding((viewCenter - lineLeft) + margin + (intrinsicWidth / 2),
                            getPaddingTop(),
                            getPaddingRight(),
                            getPaddingBottom());
                }
                return false;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconDrawable != null)
            iconDrawable.draw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (iconDrawable != null) {
            positionIcon(iconDrawable);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (iconDrawable != null) {
            positionIcon(iconDrawable);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (iconDrawable != null) {
            // Both the color filter and the tint take the current text color, so the icon follows
            // the text's color as the checked or pressed state changes.
            iconDrawable.setColorFilter(getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            DrawableTint.setTint(iconDrawable, getCurrentTextColor());
        }
    }
}
