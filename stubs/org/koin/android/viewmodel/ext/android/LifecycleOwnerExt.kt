// Stand-in for Koin 1.x view models (org.koin:koin-android-viewmodel 1.0, not served): a view
// model built by Koin and kept in its owner's ViewModelStore.
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.instance.InstanceRequest
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** The owner's instance of clazz, built from its Koin definition on first request. */
fun <T : ViewModel> LifecycleOwner.getViewModel(clazz: KClass<T>): T {
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            StandAloneContext.getKoin().instanceRegistry.resolve(InstanceRequest(clazz = clazz)) as VM
    }
    return ViewModelProvider(this as ViewModelStoreOwner, factory).get(clazz.java)
}
