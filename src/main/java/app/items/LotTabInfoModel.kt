/*
 * Shows the lot detail tab bar as a radio group and reports tab selections through tabListener.
 * bindView checks the radio button matching item.tab while the checked-change listener is
 * detached, so that selection does not call tabListener. It then sets the three tab labels from
 * the purchases and fundraiser flags and reattaches the listener. checkedListener maps a checked
 * button id back to a LotDataTab with tabForId. All of the group's child views are registered with
 * initObservers, and onUnbindView detaches them.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.view.children
import app.base.BaseBindingModel
import app.binding.LotTabsBinding
import app.ui.list.ListItem
import app.util.getString
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab

@EpoxyModelClass
abstract class LotTabInfoModel : BaseBindingModel<LotTabsBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var item: ListItem.LotTabsItem

    /**
     * DoNotHash keeps a fresh lambda passed on each rebuild from counting as a change to the
     * model.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var tabListener: ((LotDataTab) -> Unit)? = null
    
    private val clickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = clickHandlers

    private val checkedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        val tab = tabForId(checkedId)
        tabListener?.invoke(tab)
    }

    /**
     * Unknown ids fall back to DETAILS; RadioGroup reports -1 when its selection is cleared, which
     * also maps to DETAILS.
     */
    private fun tabForId(@IdRes checkedId: Int): LotDataTab = when (checkedId) {
        R.id.rbLotTabDetails -> LotDataTab.DETAILS
        R.id.rbLotTabHistory -> LotDataTab.HISTORY
        R.id.rbLotTabFinePrint -> LotDataTab.FINE_PRINT
        else -> LotDataTab.DETAILS
    }

    override val viewFactory: (view: View) -> LotTabsBinding
        get() = { view -> LotTabsBinding.bind(view) }

    override fun bindView(binding: LotTabsBinding): Unit = binding.run {
        tabGroup.setOnCheckedChangeListener(checkedListener)

        // select the item's tab without notifying the listener
        tabGroup.setOnCheckedChangeListener(null)
        // This when has no else branch, so adding a LotDataTab value will not compile until it is
        // mapped here.
        val checkedId = when (item.tab) {
            LotDataTab.HISTORY -> R.id.rbLotTabHistory
            LotDataTab.DETAILS -> R.id.rbLotTabDetails
            LotDataTab.FINE_PRINT -> R.id.rbLotTabFinePrint
        }

        // Calling check only on a difference avoids re-checking the button that is already
        // selected.
        if (tabGroup.checkedRadioButtonId != checkedId) {
            tabGroup.check(checkedId)
        }

        // set the rest of labels
        historyTab.text = when {
            // isPurchases is tested first, so an item flagged as both purchases and fundraiser
            // shows the purchases label.
            item.isPurchases -> getString(R.string.item_purchases)
            item.isFundraiser -> getString(R.string.donors)
            else -> getString(R.string.item_history)
        }

        detailsTab.text = when {
            item.isFundraiser -> getString(R.string.story)
            else -> getString(R.string.item_detail)
        }

        finePrintTab.text = when {
            item.isFundraiser -> getString(R.string.members)
            else -> getString(R.string.item_fine_print)
        }

        tabGroup.setOnCheckedChangeListener(checkedListener)

        initObservers(tabGroup.children.toList().toTypedArray(), DigitalSeenObserver.ObserverTarget.DEFAULT)
    }

    override fun onUnbindView(binding: LotTabsBinding) {
        detachObservers(binding.root.context)
    }

    fun Context.inflaterFrom(): LayoutInflater = LayoutInflater.from(this)

    override fun buildView(parent: ViewGroup): View {
        return parent.context.inflaterFrom().inflate(layout, parent, false)
    }
}
