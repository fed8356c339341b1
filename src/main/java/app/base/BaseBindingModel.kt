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

    abstract fun bindView(binding: T)

    open fun onUnbindView(binding: T) {
        // unit
    }

    /**
     * The subclass binding runs after Epoxy's own step, and unbinding is handled the same way in
     * unbind.
     */
    override fun bind(holder: BindingHolder) {
        super.bind(holder)
        bindView(getBinding(holder))
    }

    override fun unbind(holder: BindingHolder) {
        super.unbind(holder)
        onUnbindView(getBinding(holder))
    }

    /**
     * The parent is unused because the binding is built later, when BindingHolder.bindView
     * receives the item view.
     */
    override fun createNewHolder(parent: ViewParent): BindingHolder = BindingHolder(viewFactory)
}
