// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served; see MapView).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((from, width, height) -> position);
    }

    /** Centres the bounds and zooms so that they fit the map less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, width, height) -> {
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            int pixels = Math.max(1, Math.min(width > 0 ? width : 256, height > 0 ? height : 256) - 2 * padding);
            float zoom = span <= 0 ? 21f
                    : (float) Math.max(0, Math.min(21, Math.log(pixels * 360.0 / (GoogleMap.TILE * span)) / Math.log(2)));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
