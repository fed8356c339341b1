// Stand-in for Koin 1.x for Android (org.koin:koin-android 1.0, not served): the Android context
// inside a module.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.dsl.context.ModuleDefinition

/** The context given to startKoin. */
fun ModuleDefinition.androidContext(): Context = get()
