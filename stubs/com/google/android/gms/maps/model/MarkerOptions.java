// Stand-in for Google Maps' MarkerOptions (play-services-maps is not served; see MapView).
package com.google.android.gms.maps.model;

/**
 * Unlike Google Maps' MarkerOptions, holds no title, snippet, anchor or visibility.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getZIndex() { return zIndex; }
}
