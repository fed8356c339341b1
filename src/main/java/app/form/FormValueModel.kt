/*
 * Shows one FormValue option as a clickable, full-width, centered TextView. A click reports the
 * option and its owning FormAutocomplete through onValueClicked, with a null text argument.
 */
package app.form

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.attachClick
import app.util.ResourceUtils
import com.airbnb.epoxy.EpoxyModelWithView
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormValue
import androidx.appcompat.R

abstract class FormValueModel:EpoxyModelWithView<TextView>()
{

    /**
     * The setter is exposed to Java as assignFormItem instead of the default setter name. Both
     * lateinit properties must be set before bind.
     */
    @set:JvmName("assignFormItem")
    lateinit var formItem:FormAutocomplete

    @set:JvmName("assignFormValue")
    lateinit var formValue: FormValue

    var onValueClicked: ((FormAutocomplete, FormValue, String?) -> Unit)? = null

    /**
     * Built once per model and reads the properties at click time, so it reports whatever formItem
     * and formValue hold then.
     */
    val clickListener = View.OnClickListener{
        onValueClicked?.invoke(formItem, formValue, null)
    }

    override fun bind(view: TextView) {
        super.bind(view)

        view.apply{
            attachClick(clickListener)
            text = formValue.label
        }
    }

    override fun buildView(parent: ViewGroup): TextView {
        val v = TextView(parent.context).apply{
            layoutParams = RecyclerView.LayoutParams(-1,-2)
            gravity = Gravity.CENTER_HORIZONTAL

            setPadding(ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(4))

            setTextAppearance(context, R.style.TextAppearance_AppCompat_Medium)
            isClickable = true

            val value = TypedValue()
            // Resolves the theme's selectable background so the row shows press feedback.
            // resolveAttribute fills value.resourceId.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            setBackgroundResource(value.resourceId)
        }

        return v
    }

    override fun unbind(view: TextView) {
        super.unbind(view)
        view.setOnClickListener(null)
    }

}
