// Stand-in for Google Maps' Marker (play-services-maps is not served; see MapView): a marker on
// the map with its position, image, z-index and tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private float zIndex;
    private Object tag;
    private final Runnable onChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
        this.onChange = onChange;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        onChange.run();
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }
}
