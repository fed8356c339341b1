// Stand-in for Koin 1.x for Android (org.koin:koin-android 1.0, not served): start Koin and reach
// it from Android components (Application, Activity, Fragment, Service).
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext

/** Starts Koin with the modules, plus the Android context as Context (and Application). */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>): KoinContext {
    val androidModule = module {
        val context = single<Context> { androidContext }
        if (androidContext is Application) context bind Application::class
    }
    return StandAloneContext.startKoin(listOf(androidModule) + modules)
}

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.getKoin()

/** Resolved on first use. */
inline fun <reified T : Any> ComponentCallbacks.inject(
    name: String = "",
    scope: Scope? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getKoin().get<T>(name, scope, parameters) }
