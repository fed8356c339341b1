package com.rendarel.android.objects;

import java.util.ArrayList;

/** The country list read from the app's assets. */
public class CountriesCollection extends ArrayList<Country> {
}
