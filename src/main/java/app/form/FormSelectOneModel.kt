/*
 * Shows the chosen value of a single-choice field as a tappable text row. A tap reports the field
 * through onSelected. bind attaches the click listener and unbind removes it.
 */
package app.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click.ClickBinder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.R
import com.rendarel.android.data.models.local.FormSelect
import com.rendarel.android.data.models.local.FormValue

@EpoxyModelClass
abstract class FormSelectOneModel : EpoxyModelWithView<TextView>() {
    @EpoxyAttribute
    lateinit var formValue: FormValue

    @EpoxyAttribute
    lateinit var formItem: FormSelect

    @EpoxyAttribute(hash = false)
    var onSelected: ((FormSelect) -> Unit)? = null

    private val clickListener = View.OnClickListener {
        // Only formItem is passed; formValue supplies the label and nothing else.
        onSelected?.invoke(formItem)
    }

    override fun buildView(parent: ViewGroup): TextView {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.form_select_one_layout, parent, false)
        return view.findViewById(R.id.tvSelectOneValue)
    }

    override fun bind(view: TextView) {
        super.bind(view)
        ClickBinder.bindClickListener(view, clickListener)
        view.text = formValue.label
    }

    override fun unbind(view: TextView) {
        super.unbind(view)
        // Cleared so that a recycled view, while unbound, does not report this model's field.
        view.setOnClickListener(null)
    }
}
