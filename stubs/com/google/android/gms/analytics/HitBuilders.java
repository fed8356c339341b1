// Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics): the parameters of an event hit
// and of a screen view hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds event and screen-view hit parameter maps for Tracker.send; each build returns a new map.
 */
public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() { params.put("&t", "event"); }

        public EventBuilder setCategory(String category) { return set("&ec", category); }

        public EventBuilder setAction(String action) { return set("&ea", action); }

        public EventBuilder setLabel(String label) { return set("&el", label); }

        private EventBuilder set(String key, String value) {
            if (value != null) params.put(key, value);
            return this;
        }

        public Map<String, String> build() { return new HashMap<>(params); }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
