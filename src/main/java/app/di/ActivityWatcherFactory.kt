/*
 * Returns a new ActivityWatcher on every call; it takes nothing from the container and ignores its
 * parameter list.
 */
package app.di

import com.rendarel.android.helpers.ActivityWatcher
import org.koin.core.parameter.ParameterList

class ActivityWatcherFactory : Function1<ParameterList, ActivityWatcher> {
    override fun invoke(list: ParameterList): ActivityWatcher {
        var resulted: ActivityWatcher
        resulted= ActivityWatcher();
        return resulted;
    }

    companion object {
        @JvmField
        val instance = ActivityWatcherFactory()
    }

}
