/*
 * Epoxy list model that shows one line of text. The base model turns the inflated view into a
 * binding through viewFactory, and bindView then copies the message attribute into that binding's
 * text view.
 */
package invoice.models

import android.view.View
import app.base.BaseBindingModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.EmptyInvoiceBinding as EmptyInvoicesItemBinding

@EpoxyModelClass
abstract class EmptyStateItem : BaseBindingModel<EmptyInvoicesItemBinding>() {

    override val viewFactory: Function1<View, EmptyInvoicesItemBinding>
        get() = EmptyInvoicesItemBinder

    @EpoxyAttribute
    lateinit var message: String

    override fun bindView(binding: EmptyInvoicesItemBinding) {
        binding.emptyInvoiceMessage.text = message
    }

    object EmptyInvoicesItemBinder :
        Function1<View, EmptyInvoicesItemBinding> {
        override fun invoke(view: View): EmptyInvoicesItemBinding {
            return EmptyInvoicesItemBinding.bind(view)
        }
    }
}
