/*
 * Function object that inflates AddItemFillBinding, used by the dialog as its binding inflater.
 */
package app.admin.additemfill

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AddItemFillBinding as FragmentAddItemFillBinding

object AddItemFillInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddItemFillBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentAddItemFillBinding {
        return FragmentAddItemFillBinding.inflate(inflater, viewGroup, attachToRoot)
    }
}
