/*
 * Epoxy model for a prompt to create a fundraising page. It shows or hides its whole layout
 * according to isExpanded and forwards button taps to onClickListener. bindView sets the
 * visibility, the click handler and three DigitalSeenObserver groups; onUnbindView detaches them
 * using the title's context.
 */
package app.auction.header

import android.view.View
import app.base.BaseBindingModel
import app.util2.DigitalSeenObserver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.BecomeFundraiserBinding as FundraiserCreatePageBinding

@EpoxyModelClass
abstract class FundraiserCreateHolder : BaseBindingModel<FundraiserCreatePageBinding>(),
    DigitalSeenObserver {
    private val viewListeners: MutableMap<View, (AuctionDigitalSeen) -> Unit> = mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = viewListeners

    /**
     * Called with no arguments from handleClick; it must be set before the button is tapped.
     */
    @EpoxyAttribute
    lateinit var onClickListener: () -> Unit


    @EpoxyAttribute
    open var isExpanded = false

    override fun bindView(binding: FundraiserCreatePageBinding) {

        // Visibility is written only when it differs from the current value: GONE when collapsed,
        // VISIBLE when expanded.
        if (!isExpanded) {
            if (binding.layout.visibility != View.GONE) {
                binding.layout.visibility = View.GONE
            }
        } else {
            if (binding.layout.visibility != View.VISIBLE) {
                binding.layout.visibility = View.VISIBLE
            }
        }


        binding.createPageButton.btnCreateFundraisingPage.setOnClickListener(::handleClick)
        initObservers(arrayOf<View>(binding.icon, binding.title), DigitalSeenObserver.ObserverTarget.DEFAULT)
        initObservers(arrayOf<View>(binding.hint), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
        // The button gets its own BUY_NOW target, apart from the DEFAULT group of icon and title
        // and the DEFAULT_TEXT group of the hint.
        initObservers(arrayOf<View>(binding.createPageButton.btnCreateFundraisingPage), DigitalSeenObserver.ObserverTarget.BUY_NOW)
    }



    override fun onUnbindView(binding: FundraiserCreatePageBinding) {
        detachObservers(binding.title.context)
    }

    private fun handleClick(v: View) {
        onClickListener()
    }

    override val viewFactory: (View) -> FundraiserCreatePageBinding = FundraiserCreatePageBinding::bind
}
