package app.common;

import com.rendarel.android.objects.CountriesCollection;

/** Receives the country list once AppUtils.loadCountries has read it. */
public interface CountriesCallback {
    void onCountriesLoaded(CountriesCollection countries);
}
