package app.base

import android.view.View
import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class BaseBindingModel<T : ViewBinding> : EpoxyModelWithHolder<BindingHolder>() {

    abstract val viewFactory: (View) -> T

    /**
     * Holders come from createNewHolder with this model's viewFactory, so the binding is always a
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun getBinding(holder: BindingHolder): T = holder.binding as T

    abstract fun T.bindView()

    protected open fun T.onUnbindView() {
        // unit
    }

    /**
     * The subclass binding runs after Epoxy's own step, and unbinding is handled the same way in
     * h2.
     */
    override fun H1(holder: BindingHolder) {
        super.H1(holder)
        getBinding(holder).bindView()
    }

    override fun h2(holder: BindingHolder) {
        super.h2(holder)
        getBinding(holder).onUnbindView()
    }

    /**
     * The parent is unused because the binding is built later, when BindingHolder.bindView
     * receives the item view.
     */
    override fun createNewHolder(parent: ViewParent): BindingHolder = BindingHolder(viewFactory)
}
