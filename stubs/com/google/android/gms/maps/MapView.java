// Stand-in for Google Maps' MapView (play-services-maps is not served). A map renderer is not
// rebuilt: this view draws a plain ground with each marker's image at its place around the
// camera (a flat projection), hands its GoogleMap to getMapAsync, and reports taps on markers.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#E8EAD8"));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * Lifecycle calls do nothing here; the real MapView needs them forwarded, but this map works
     * without them.
     */
    public void onCreate(Bundle savedInstanceState) { }

    public void onStart() { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    public void onLowMemory() { }

    public void onSaveInstanceState(Bundle outState) { }

    private float[] toScreen(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = GoogleMap.TILE * Math.pow(2, camera.zoom) / 360.0;
        return new float[] {
                (float) (getWidth() / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (float) (getHeight() / 2.0 - (point.latitude - camera.target.latitude) * scale)
        };
    }

    private List<Marker> byZIndex() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : byZIndex()) {
            // Markers without an image are skipped here, unlike the real map, which draws a
            // default pin; they still take taps in a 48-pixel box.
            if (marker.getIcon() == null) continue;
            Bitmap icon = marker.getIcon().getBitmap();
            float[] p = toScreen(marker.getPosition());
            canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Drags and pinches never move the camera here, unlike the real map.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || map.onMarkerClickListener == null) return false;
        List<Marker> markers = byZIndex();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] p = toScreen(marker.getPosition());
            int w = marker.getIcon() == null ? 48 : marker.getIcon().getBitmap().getWidth();
            int h = marker.getIcon() == null ? 48 : marker.getIcon().getBitmap().getHeight();
            if (Math.abs(event.getX() - p[0]) <= w / 2f && event.getY() <= p[1] && event.getY() >= p[1] - h) {
                return map.onMarkerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }
}
