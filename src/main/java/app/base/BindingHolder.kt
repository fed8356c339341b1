/*
 * Epoxy holder whose binding is built from the item view by the factory, and reading it earlier
 * throws.
 */
package app.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder

class BindingHolder(
        private val bindingFactory: (View) -> ViewBinding) : EpoxyHolder() {

    lateinit var binding: ViewBinding

    override fun bindView(itemView: View) {
        binding = bindingFactory.invoke(itemView)
    }
}
