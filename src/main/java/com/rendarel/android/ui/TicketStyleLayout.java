/*
 * Draws, behind its children, a white fill covering the view with a round notch cut from the
 * middle of the top edge. draw renders this shape once into a cached bitmap and reuses it on later
 * frames; onDetachedFromWindow releases that bitmap so the next draw rebuilds it. The circle's
 * paint is created in onFinishInflate.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util2.AppUtils;

public class TicketStyleLayout extends FrameLayout {

    public Paint paint;
    public Bitmap maskBitmap;

    public TicketStyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initPaint() {
        // Clears the skip-draw flag so the framework runs this layout's draw override rather than
        // only drawing its children.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, and one of the wrong size does not fit, so it is rebuilt.
        if (maskBitmap != null && (maskBitmap.isRecycled()
                || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight())) {
            maskBitmap = null;
        }
        // The mask is built once and reused until it is recycled, resized or dropped on detach.
        if (maskBitmap == null) {
            Bitmap contentBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            contentBitmap.eraseColor(Color.WHITE);

            Bitmap maskBitmapSrc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmapSrc);
            float radius = AppUtils.dpToPx(getContext(), 28);
            // Centred horizontally with its centre 0.1 radius below the top edge, so a little over
            // half the circle lies inside the view: with 28 dp it reaches 30.8 dp down.
            maskCanvas.drawCircle(getWidth() / 2, 0.1f * radius, radius, paint);

            maskBitmap = Bitmap.createBitmap(maskBitmapSrc.getWidth(), maskBitmapSrc.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mergeCanvas = new Canvas(maskBitmap);
            Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT keeps the white fill only where the circle bitmap is transparent, which cuts
            // out the notch.
            xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mergeCanvas.drawBitmap(contentBitmap, 0, 0, null);
            mergeCanvas.drawBitmap(maskBitmapSrc, 0, 0, xferPaint);
            xferPaint.setXfermode(null);
        }

        // Drawn before super.draw so the children paint on top of the shape.
        canvas.drawBitmap(maskBitmap, 0f, 0f, new Paint());

        super.draw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting it to null makes the next draw build a fresh mask.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }
}
