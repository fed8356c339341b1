/*
 * Relays process-wide start and stop lifecycle events to the registered listeners, passing true on
 * foreground and false on background.
 */
package com.rendarel.android.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

object AppVisibilityWatcher: LifecycleObserver {

    private val listeners = mutableListOf<(Boolean)->Unit>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appMovedToBackground() {
        for (l in listeners)
            l(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appMovedToForeground() {
        for (l in listeners)
            l(true)
    }

    fun addListener(l: (Boolean)->Unit) {
        listeners.add(l)
    }

    fun removeListener(l: (Boolean)->Unit) {
        // Removal matches by equality, so the same lambda instance given to addListener must be
        // passed.
        listeners.remove(l)
    }

}
