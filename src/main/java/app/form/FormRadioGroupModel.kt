/*
 * Shows one option of a radio group as its own RadioButton row and reports changes to its checked
 * state. The checked state is taken from item.selected on each bind, and only changes that differ
 * from it reach onCheckedChange.
 */
package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import com.rendarel.android.data.models.local.FormRadioGroup
import com.rendarel.android.data.models.local.FormValue

@EpoxyModelClass
abstract class FormRadioGroupModel : EpoxyModelWithView<RadioButton>() {
    @EpoxyAttribute
    lateinit var item: FormValue

    @EpoxyAttribute
    @set:JvmName("assignFormItem")
    lateinit var formItem: FormRadioGroup

    @EpoxyAttribute(hash = false)
    var onCheckedChange: ((FormRadioGroup, FormValue, Boolean) -> Unit)? = null

    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (item.selected != isChecked) {
            onCheckedChange?.invoke(formItem, item, isChecked)
        }
    }

    override fun bind(view: RadioButton) {
        super.bind(view)
        // Detached before isChecked is set, so the previous row's listener does not fire for this
        // model's value.
        view.setOnCheckedChangeListener(null)
        view.text = item.label
        view.isChecked = item.selected
        view.setOnCheckedChangeListener(checkedListener)
    }

    override fun buildView(parent: ViewGroup): RadioButton {
        return LayoutInflater.from(parent.context).inflate(R.layout.form_radio_group_layout, parent, false)
            .findViewById(R.id.formRadioButton)
    }
}
