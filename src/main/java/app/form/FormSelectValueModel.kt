/*
 * Shows one option in a selection list, with a check icon on the selected option. A tap anywhere
 * on the row reports the field together with that option through onValueChanged.
 */
package app.form

import android.view.View
import androidx.core.view.isInvisible
import app.base.BaseBindingModel
import app.click.ClickBinder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.FormSelect
import com.rendarel.android.data.models.local.FormValue
import app.binding.FormSelectBinding as FormSelectValueItemLayoutBinding

@EpoxyModelClass
abstract class FormSelectValueModel : BaseBindingModel<FormSelectValueItemLayoutBinding>() {
    @EpoxyAttribute
    lateinit var formValue: FormValue

    @EpoxyAttribute
    lateinit var formItem: FormSelect

    @EpoxyAttribute(hash = false)
    var onValueChanged: ((FormSelect, FormValue) -> Unit)? = null

    override val viewFactory: (View) -> FormSelectValueItemLayoutBinding = SelectValueBinder
    override fun bindView(binding: FormSelectValueItemLayoutBinding) {
        // A tap is reported even when the option is already selected.
        ClickBinder.bindClick(binding.root) {
            onValueChanged?.invoke(formItem, formValue)
        }
        binding.formSelectValue.text = formValue.label
        // isInvisible keeps the icon's space, so labels line up whether or not the option is
        // selected.
        binding.formSelectedIcon.isInvisible = !formValue.selected
    }

    object SelectValueBinder : (View) -> FormSelectValueItemLayoutBinding {
        override fun invoke(view: View): FormSelectValueItemLayoutBinding = FormSelectValueItemLayoutBinding.bind(view)
    }
}
