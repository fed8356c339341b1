/*
 * Shows a titleless dialog when page creation completes, with close, donate and share buttons.
 * Each button dismisses the dialog and then calls back through the listeners the owner sets. All
 * three listeners must be set before any button is tapped.
 */
package selnorio

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import app.binding.CreateCompleteDialogBinding
import app.click.click

class DonationDialog(
    context: Context,
) : Dialog(context) {
    lateinit var onExitListener: () -> Unit
    lateinit var onDonateClickListener: () -> Unit
    lateinit var onShareClickListener: () -> Unit

    // The listeners in the form the create-page sheet sets them.
    fun setDonateClickListener(listener: () -> Unit) { onDonateClickListener = listener }
    fun setShareClickListener(listener: () -> Unit) { onShareClickListener = listener }
    /**
     * The lateinit property onExitListener already has a JVM setter named setOnExitListener, so
     * this function is given another JVM name.
     */
    @JvmName("onExit") fun setOnExitListener(listener: () -> Unit) { onExitListener = listener }

    private val binding: CreateCompleteDialogBinding

    init {
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = CreateCompleteDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        bindClicks()
    }

    private fun bindClicks() = with(binding) {
        closeImage.click {
            dismiss()
            onExitListener.invoke()
        }
        donateButton.click {
            dismiss()
            onDonateClickListener.invoke()
            // Exit runs after the button's own callback.
            onExitListener.invoke()
        }
        shareButton.click {
            dismiss()
            onShareClickListener.invoke()
            onExitListener.invoke()
        }
    }

}
