/*
 * Records every created Activity as a weak reference, in creation order, once register has hooked
 * the watcher into the Application's lifecycle callbacks, and drops the entry on destroy. Callers
 * use the list to finish activities, to look one up by class or to take the most recently created
 * live one. Adding, removing, finishAll and getCurrentActivity lock on the watcher instance.
 */
package com.rendarel.android.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import app.util2.emptyWeakRef

/**
 * Keeps track of currently alive Activities
 */
class ActivityWatcher : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references keep the list from holding activities alive, so an entry can read null once
     * its activity is collected.
     */
    val activityRefs = mutableListOf<WeakReference<Activity>>()

    private var _resumedActivity: Activity? by emptyWeakRef()

    @Synchronized
    fun finishAll() {
        activityRefs.forEach { it.get()?.finish() }
    }

    fun <T : Activity> finishAllExcept(activityToIgnore: Class<T>) {
        activityRefs.forEach { ref ->
            val activity = ref.get()
            // Compares the exact runtime class, so subclasses of activityToIgnore are still
            // finished, and collected entries are skipped.
            if (activity?.javaClass != activityToIgnore) activity?.finish()
        }
    }

    private var destroyListener: ((Activity) -> Unit)? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(this) { activityRefs.add(WeakReference(activity)) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The listener runs before removal, so the destroyed activity can still be found in the
        // list while it runs.
        destroyListener?.invoke(activity)
        synchronized(this) {
            // Only a reference still pointing at this exact activity instance is removed.
            val ref = activityRefs.find { it.get() == activity }
            if (ref != null) activityRefs.remove(ref)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The resumed activity is non-null only between onActivityResumed and the next pause.
        setResumedActivity(null)
    }

    override fun onActivityResumed(activity: Activity) {
        setResumedActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // no use
    }

    override fun onActivityStopped(activity: Activity) {
        // no use
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no use
    }

    /**
     * Returns the earliest-created live match of exactly that class, or null.
     */
    fun <T : Activity> findActivity(activity: KClass<T>): T? =
            activityRefs.find { it.get()?.javaClass == activity.java }?.get() as T?

    fun <T : Activity> findActivityByClass(activity: Class<T>): T? =
            activityRefs.find { it.get()?.javaClass == activity }?.get() as T?

    @Synchronized
    fun getCurrentActivity() =
            activityRefs.lastOrNull()?.get()

    /**
     * Nothing is tracked until this has been called.
     */
    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun setDestroyListener(listener: (Activity) -> Unit) {
        destroyListener = listener
    }

    fun setResumedActivity(activity: Activity?) {
        _resumedActivity = activity
    }
}
