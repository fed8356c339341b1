/*
 * Binds a stepper for a FormNumber. Its buttons report a signed step, not a new total, through
 * onValueChanged, and the listener is left to update the value.
 */
package app.form

import android.view.View
import app.base.BaseBindingModel
import app.click.onClick
import com.rendarel.android.data.models.local.FormNumber
import app.binding.NumberFieldBinding as FormNumberLimitedLayoutBinding

abstract class FormNumberLimitedModel:BaseBindingModel<FormNumberLimitedLayoutBinding>()
{

    lateinit var item: FormNumber

    var onValueChanged:((FormNumber, Int) -> Unit)? = null

    override val viewFactory: (View) -> FormNumberLimitedLayoutBinding = FormNumberLimitedLayoutBinding::bind

    override fun bindView(b: FormNumberLimitedLayoutBinding) {
        b.increaseButton.onClick {
            // A step is sent only while the value is strictly inside the bound. For example, value
            // 5 with max 5 ignores increase.
            if(item.value < item.max)
                onValueChanged?.invoke(item, item.step)
        }

        b.decreaseButton.onClick {
            if(item.value > item.min)
                onValueChanged?.invoke(item, -item.step)
        }

        b.limitText.setText(item.value.toString())

    }
}
