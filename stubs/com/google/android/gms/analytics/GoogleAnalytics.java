// Stand-in for Google Analytics for Android (play-services-analytics: its implementation,
// play-services-analytics-impl, is not served). An analytics service is not rebuilt: trackers
// keep the hits sent to them in memory and write each to the log; nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() { }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
