package app.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

/** The owner's view model of class model, built by its Koin definition on first request. */
fun <T : ViewModel> LifecycleOwner.resolveViewModel(model: KClass<T>): T = getViewModel(model)
