/*
 * Binds one auction row by showing the auction's name and its formatted paddle number, and passing
 * a tap on the remove view to onClickDelete. Both item and onClickDelete are lateinit, so the
 * owner must set them before bindView runs. If either is unset, Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.auction.items

import android.view.View
import app.base.BaseBindingModel
import app.click.onClick
import app.util.getFormattedString
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import app.binding.AuctionItemBinding as AuctionDataLayoutBinding

abstract class AuctionItemBinder : BaseBindingModel<AuctionDataLayoutBinding>() {
    lateinit var onClickDelete: (AuctionForm: Auction) -> Unit

    override fun bindView(binding: AuctionDataLayoutBinding): Unit = with(binding) {

        val formName = item.auction

        tvAuctionName.text = formName.name
        // The click lambda reads item again when the tap happens, so it reports whatever auction
        // the row holds at that moment.
        tvRemoveAuctionData.onClick {
            item.auction.let { auction -> onClickDelete(auction) }
        }
        tvPaddleNumber.text = getFormattedString(R.string.paddle_number, formName.currentPaddleNumber)

    }

    lateinit var item: MyDataItem.AuctionItem

    override val viewFactory: (View) -> AuctionDataLayoutBinding
        get() = AuctionDataBindingFunction

    object AuctionDataBindingFunction : (View) -> AuctionDataLayoutBinding {
        override fun invoke(v: View): AuctionDataLayoutBinding = AuctionDataLayoutBinding.bind(v)
    }
}
