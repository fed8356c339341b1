/*
 * Base activity that builds its view binding from the subclass factory, sets the binding as its
 * content and exposes a view model resolved from the given class. LiveData observed through the
 * observe extension is collected and detached in onDestroy.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.di.resolveViewModel
import app.util.LiveDataObserver
import kotlin.reflect.KClass
import app.util.LiveDataUtils

abstract class BaseBindingActivity<T : ViewModel, VB : ViewBinding>(
        private val model: KClass<T>) : BaseSlidingActivity() {

    lateinit var binding: VB
        private set

    private val observers = mutableListOf<LiveDataObserver<*>>()

    abstract val bindingFactory: (inflater: LayoutInflater) -> VB

    val viewModel: T
        get() = resolveViewModel(model)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is usable only from here on, and reading it earlier throws because it is
        // lateinit.
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        observers.forEach { it.detach() }
        observers.clear()
        super.onDestroy()
    }

    // Null values are not passed on to the observer.
    protected fun <T> LiveData<T>.observe(observer: (T & Any) -> Unit) {
        // Each returned observer is kept so that onDestroy can detach it before the activity is
        // torn down.
        observers.add(LiveDataUtils.observe(this, this@BaseBindingActivity, Observer<T> { value -> if (value != null) observer.invoke(value) }))
    }
}
