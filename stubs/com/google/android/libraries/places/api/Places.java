// Stand-in for the Google Places SDK (com.google.android.libraries.places; not served). A
// geocoding service would outgrow its callers and is not rebuilt: the client answers an
// autocomplete query with one prediction made from the query itself (see PlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private Places() { }

    public static PlacesClient createClient(Context context) { return new PlacesClient(); }
}
