// Stand-in for the Places SDK's TypeFilter (see Places): the kind of place a query looks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS }
