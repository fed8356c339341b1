// Stand-in for skydoves' ProgressView (the library is not served): a horizontal bar that fills
// the share (progress - min) / (max - min) of its width with its highlight view's colour.
package com.skydoves.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike skydoves' ProgressView, offers no label, corner radius, vertical orientation or
 * animation; a new progress, min or max shows at once, when the next layout resizes the highlight.
 */
public class ProgressView extends FrameLayout {
    /** The filled part of the bar. */
    public static class HighlightView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public HighlightView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#2E7D32"));
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        public int getColor() { return paint.getColor(); }

        @Override
        protected void onDraw(Canvas canvas) { canvas.drawRect(0, 0, getWidth(), getHeight(), paint); }
    }

    private final HighlightView highlightView;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;

    public ProgressView(Context context) { this(context, null); }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        highlightView = new HighlightView(context);
        addView(highlightView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public HighlightView getHighlightView() { return highlightView; }

    public float getMin() { return min; }

    public void setMin(float min) { this.min = min; requestLayout(); }

    public float getMax() { return max; }

    public void setMax(float max) { this.max = max; requestLayout(); }

    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; requestLayout(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float share = max > min ? (Math.max(min, Math.min(max, progress)) - min) / (max - min) : 0f;
        int width = Math.round((right - left) * share);
        highlightView.layout(0, 0, width, bottom - top);
    }
}
