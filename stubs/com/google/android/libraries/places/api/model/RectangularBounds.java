// Stand-in for the Places SDK's RectangularBounds (see Places): an area that biases a query.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    private final LatLngBounds bounds;

    private RectangularBounds(LatLngBounds bounds) { this.bounds = bounds; }

    public static RectangularBounds newInstance(LatLngBounds bounds) { return new RectangularBounds(bounds); }

    public LatLngBounds getBounds() { return bounds; }
}
