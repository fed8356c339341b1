/*
 * Shows a form field label and a help icon that opens a dialog with the help text; required labels
 * get a colored asterisk. bindView wires the click first, then builds the label from the three
 * attributes and sets the icon's visibility and the label text.
 */
package app.form

import android.content.DialogInterface
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseBindingModel
import app.click.ClickBinder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.ResourceUtils
import app.util.SpannableUtils.applyColorSpan
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import app.binding.FormLabelBinding as FormLabelWithHelpLayoutBinding

@EpoxyModelClass
abstract class FormLabelWithHelpModel : BaseBindingModel<FormLabelWithHelpLayoutBinding>() {
    @EpoxyAttribute
    var label: String = ""

    @EpoxyAttribute
    @get:JvmName("isRequired")
    var required: Boolean = false

    @EpoxyAttribute
    var helpText: String = ""

    override val viewFactory: (View) -> FormLabelWithHelpLayoutBinding = LabelWithHelpBinder
    override fun bindView(binding: FormLabelWithHelpLayoutBinding) {
        ClickBinder.bindClick(binding.ivLabelHelp) {
            // helpText is read when the icon is tapped, so the dialog shows the text of the model
            // bound at that moment.
            val context = it.context
            val message = helpText
            val okText = ResourceUtils.getString(R.string.ok)
            val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogHb_Bid)
            builder.setBackground(ResourceUtils.getDrawable(R.drawable.dialog_bg_white_round_rect))
            // With an empty title, the dialog shows only the message and the OK button.
            builder.setTitle("")
            builder.setMessage(message)
            builder.setPositiveButton(okText, DialogOkClickListener())
            builder.create()
            builder.show()
        }
        var wLabel: CharSequence = label
        if (required) {
            val requiredColor = ResourceUtils.getColor(R.color.cranberry)
            val labelColor = ResourceUtils.getColor(R.color.viking)
            // Required labels get a trailing asterisk in their own color
            val sequence: CharSequence = "$label*"
            // For the label "Name", the sequence is "Name*" with length 5. Indices 0 to 4 get
            // labelColor, and 4 to 5, the asterisk, gets requiredColor.
            wLabel = sequence
                .applyColorSpan(0, sequence.length - 1, labelColor)
                .applyColorSpan(sequence.length - 1, sequence.length, requiredColor)
        }
        // With no help text the icon is hidden, so an empty dialog cannot be opened.
        binding.ivLabelHelp.isVisible = helpText.isNotEmpty()
        binding.tvFormLabel.text = wLabel
    }

    object LabelWithHelpBinder : (View) -> FormLabelWithHelpLayoutBinding {
        override fun invoke(view: View): FormLabelWithHelpLayoutBinding = FormLabelWithHelpLayoutBinding.bind(view)
    }

    /**
     * Handler for the OK button, with no action of its own.
     */
    class DialogOkClickListener : DialogInterface.OnClickListener {
        // Nothing to do; the dialog dismisses itself
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }
}
