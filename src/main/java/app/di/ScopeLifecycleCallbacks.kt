/*
 * Ties Koin dependency scopes to activity lifetimes: creating MainActivity opens the "main" scope,
 * and creating RegisterActivity or RendarelRoutesActivity opens a shared "auth" scope and counts
 * that activity. Destroying an activity closes its scope's state registry, then the scope itself,
 * and clears the field. Each scope must be opened on creation before destruction can clean it up.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.state3.ListStateRegistry
import app.state3.ScreenStateRegistry
import com.rendarel.android.app.BaseApp
import com.rendarel.android.screens.activities.register.RegisterActivity
import com.rendarel.android.screens.activities.route.RendarelRoutesActivity
import com.rendarel.android.screens.main.MainActivity
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.StandAloneContext
import org.koin.standalone.get

class ScopeLifecycleCallbacks: Application.ActivityLifecycleCallbacks, KoinComponent {

    private var mainScope: Scope? = null
    private var authScope: Scope? = null
    /**
     * Number of live auth activities; for example, creating Register and then Routes gives 2, and
     * only the second destroy takes it to 0 and closes the scope.
     */
    private var authActivities = 0

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The null check skips cleanup when no main scope is open.
        if(activity is MainActivity && mainScope != null) {
            // The registry is resolved through mainScope, so it must be closed before that scope
            // closes.
            get<ListStateRegistry>(scope = mainScope).closeAll()
            mainScope?.close()
            mainScope = null

        }else if((activity is RegisterActivity || activity is RendarelRoutesActivity) && authScope != null && --authActivities == 0) {
                // Both activities share one auth scope, so the last of them to be destroyed
                // closes it.
                get<ScreenStateRegistry>(scope = authScope).closeAll()
                authScope?.close()
                authScope = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(activity is MainActivity){
            // DI is restarted when the standalone context reports closed, before any scope is
            // requested.
            if(StandAloneContext.isAlreadyClosed()) BaseApp.ctx.initDI()
            mainScope = getKoin().getOrCreateScope("main")
        }else if(activity is RegisterActivity || activity is RendarelRoutesActivity){
            if(StandAloneContext.isAlreadyClosed()) BaseApp.ctx.initDI()
             authScope =  getKoin().getOrCreateScope("auth")
            // Counted on every creation, even when the scope already existed, so each destroy has
            // a matching decrement.
            authActivities++
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

}
