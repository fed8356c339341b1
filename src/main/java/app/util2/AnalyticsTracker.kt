/*
 * Sends analytics events and screen views through one shared Tracker. The tracker field is
 * lateinit, so it must be assigned before either method is called.
 */
package app.util2

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

object AnalyticsTracker {

    lateinit var tracker: Tracker

    fun sendEvent(category: String, action: String, label: String? = null) {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build())
    }

    fun sendScreenView(screenName: String) {
        // The screen name stays set on the tracker, so later hits carry it too.
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }
}
