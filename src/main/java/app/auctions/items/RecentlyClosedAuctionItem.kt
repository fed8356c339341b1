/*
 * Epoxy row that shows a single title string in a one-text layout. bindView copies title into the
 * text view, and RecentlyClosedBinder wraps the inflated view in its binding.
 */
package app.auctions.items

import android.view.View
import app.base.BaseBindingModel
import app.binding.SingleTextBinding
import com.airbnb.epoxy.EpoxyAttribute

abstract class RecentlyClosedAuctionItem : BaseBindingModel<SingleTextBinding>() {

    @EpoxyAttribute var title: String? = null

    override val viewFactory = RecentlyClosedBinder

    override fun bindView(binding: SingleTextBinding) {
        binding.textView.text = title
    }

    object RecentlyClosedBinder : (View) -> SingleTextBinding {
        override fun invoke(view: View) = SingleTextBinding.bind(view)
    }
}
