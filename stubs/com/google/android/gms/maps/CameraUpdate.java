// Stand-in for Google Maps' CameraUpdate (play-services-maps is not served; see MapView): a move
// of the camera, worked out against the map's size when it is applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) { this.move = move; }
}
