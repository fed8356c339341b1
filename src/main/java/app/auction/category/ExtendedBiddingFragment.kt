/*
 * Lists the lots in extended bidding and opens one when it is tapped. Three view model streams
 * (lots, user id and currency code) are combined and debounced, so a burst of store updates leads
 * to one rebuild of the item list.
 */
package app.auction.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ExtendedBiddingBinding as FragmentExtendedBiddingBinding
import app.livedata.debounce
import app.lot.LotItem
import app.util.createNoChangeAnimator
import app.util.getCurrencyFormat
import com.rendarel.android.screens.auctiondetails.category.adapter.category.CategoryController
import app.util.combine

class ExtendedBiddingFragment : BaseFragment<ExtendedBiddingViewModel, FragmentExtendedBiddingBinding>(
    ExtendedBiddingViewModel::class
) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentExtendedBiddingBinding
        get() = FragmentExtendedBiddingBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = createNoChangeAnimator()
        val controller = CategoryController()
        controller.itemClickListener = viewModel::openLot
        binding.recyclerView.adapter = controller.adapter
        // The destructured values follow the view model mappings: count holds the user id and name
        // holds the currency code.
        val lotsLiveData = combine(viewModel.lots, viewModel.countState, viewModel.nameState)
        // Favorite status is read from the current state while the list is built. A change to
        // favorites alone does not rebuild the list until one of the three combined streams emits.
        lotsLiveData.debounce(100).observe2 { (lots, count, name) ->
            val format = getCurrencyFormat(name)
            controller.setData(
                lots.map {
                    LotItem(
                        userId = count,
                        lot = it,
                        priceFormatter = format,
                        isFavorite = viewModel.containsLot(it.id)
                    )
                }
            )
        }
    }

}
