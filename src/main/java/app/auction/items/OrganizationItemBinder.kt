/*
 * Binds one organization row by showing its orgName and passing a tap on the remove view to
 * onClickRemove with that UserOrg. item and onClickRemove are lateinit and must be assigned before
 * bindView. viewFactory supplies the object that binds an inflated View.
 */
package app.auction.items

import android.view.View
import app.base.BaseBindingModel
import app.click.onClick
import com.rendarel.android.data.models.local.UserOrg
import app.binding.OrganizationItemBinding as OrganizationDataLayoutBinding

abstract class OrganizationItemBinder : BaseBindingModel<OrganizationDataLayoutBinding>() {
    lateinit var onClickRemove: (UserOrg) -> Unit

    override fun bindView(binding: OrganizationDataLayoutBinding): Unit = with(binding) {
        tvOrganizationName.text = item.org.orgName
        // item is read inside the lambda at tap time, not when the row is bound.
        tvRemoveOrganizationData.onClick {
            item.org.let { auction -> onClickRemove(auction) }
        }
    }

    lateinit var item: MyDataItem.OrganizationItem

    override val viewFactory: (View) -> OrganizationDataLayoutBinding
        get() = OrganizationDataBindingFunction

    object OrganizationDataBindingFunction : (View) -> OrganizationDataLayoutBinding {
        override fun invoke(v: View): OrganizationDataLayoutBinding = OrganizationDataLayoutBinding.bind(v)
    }
}
