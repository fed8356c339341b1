/*
 * Shows one option of a checkbox group as a checkbox row in an Epoxy list and reports each toggle
 * to the owner. Epoxy builds the checkbox once through buildView, then calls bind for each model
 * shown in it. item and formItem must be set before bind runs.
 */
package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import com.rendarel.android.data.models.local.FormCheckBoxGroup
import com.rendarel.android.data.models.local.FormValue

@EpoxyModelClass
abstract class FormCheckBoxGroupModel : EpoxyModelWithView<AppCompatCheckBox>() {
    @EpoxyAttribute
    lateinit var item: FormValue

    @EpoxyAttribute
    @set:JvmName("assignFormItem")
    lateinit var formItem: FormCheckBoxGroup

    /**
     * hash = false keeps the callback out of Epoxy's diffing, so a new lambda alone does not
     * rebind the row.
     */
    @EpoxyAttribute(hash = false)
    var onCheckedChange: ((FormCheckBoxGroup, FormValue, Boolean) -> Unit)? = null

    /**
     * Reports every toggle with the group, the option and the new state. Unlike the radio model,
     * it does not compare against item.selected first.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChange?.invoke(formItem, item, isChecked)
    }

    override fun bind(view: AppCompatCheckBox) {
        super.bind(view)
        // Detached first so setting isChecked from the model does not fire the callback, then this
        // model's listener is attached, so a recycled view reports this row's value.
        view.setOnCheckedChangeListener(null)
        view.text = item.label
        view.isChecked = item.selected
        view.setOnCheckedChangeListener(checkedListener)
    }

    override fun buildView(parent: ViewGroup): AppCompatCheckBox {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.form_date_checkbox_group_layout, parent, false)
        // The inflated layout's root is dropped; only the checkbox found by id is returned and
        // reused as the row view.
        return view.findViewById<AppCompatCheckBox>(R.id.fromCheckbox)!!
    }
}
