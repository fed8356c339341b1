// Stand-in for PhotoView (the library is not served): an image view that a double tap zooms in
// (2x about the tapped point) and out again.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final GestureDetector detector;

    public PhotoView(Context context) { this(context, null); }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                boolean zoomIn = getScaleX() == 1f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(zoomIn ? 2f : 1f);
                setScaleY(zoomIn ? 2f : 1f);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) { return true; }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
