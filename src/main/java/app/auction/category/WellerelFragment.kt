/*
 * Lists the fundraisers of one category, individuals or teams, chosen from a numeric category id.
 * newInstance also stores the id in the arguments, so that onCreate can restore the category when
 * the fragment is re-created without the factory. Each emission of wellerel and auction rebuilds
 * the items with the auction's currency format. The items are filtered by the isTeam flag, sorted
 * by position and passed to the controller, and item clicks go to openFundraiser.
 */
package app.auction.category

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.binding.WellerelBinding
import app.category.CategoryItem
import app.leaderboard.LeaderboardCategory
import app.util.ErrorParser
import app.util.LiveDataUtils
import com.rendarel.android.screens.auctiondetails.category.adapter.wellerel.FundraiserController
import com.rendarel.android.data.models.local.Fundraiser
import java.text.NumberFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WellerelFragment : BaseFragment<WellerelViewModel, WellerelBinding>(
  WellerelViewModel::class, true
) {
  companion object {
    private const val KEY_CATEGORY_ID = "category_id"

    /** The pager's name: the id is kept in the arguments, so a re-created page finds its category. */
    fun newInstance(type: Int) = fromCategoryId(type).apply {
      // fromCategoryId has already thrown for any other id, so only -8 or -7 are ever stored here.
      arguments = android.os.Bundle().apply { putInt(KEY_CATEGORY_ID, type) }
    }

    /**
     * @param type category id: -8 for individuals, -7 for teams
     */
    fun fromCategoryId(type: Int) =
      WellerelFragment().apply {
        // For example, fromCategoryId(-7) gives TEAMS, and fromCategoryId(0) throws
        // UnknownFundraiserIdException.
        category = when (type) {
          -8 -> LeaderboardCategory.INDIVIDUALS
          -7 -> LeaderboardCategory.TEAMS
          else -> throw UnknownFundraiserIdException(type)
        }
      }
  }

  override val bindingInflater = WellerelBinding::inflate

  private val fundraiserController = FundraiserController()
  /**
   * Read by filterByCategory on every data update, so it must be assigned, as fromCategoryId does,
   * before any wellerel arrive.
   */
  lateinit var category: LeaderboardCategory

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The category is only restored when it is still unset and an id was stored, so a category set
    // through the factory is not overwritten.
    arguments?.takeIf { !::category.isInitialized && it.containsKey(KEY_CATEGORY_ID) }?.let {
      // A throwaway fragment is built only to reuse the id-to-category mapping. For example, a
      // stored -8 restores INDIVIDUALS.
      category = fromCategoryId(it.getInt(KEY_CATEGORY_ID)).category
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    fundraiserController.onItemClickListener = viewModel::openFundraiser
    binding.recyclerView.adapter = fundraiserController.adapter

    observe(
      LiveDataUtils.combinePair(
        viewModel.wellerel,
        viewModel.auction
      )
    ) {
      launch {
        val (wellerel, auction) = it

        // A null auction or a null currency code falls back to USD formatting.
        val formatter = ErrorParser.getCurrencyFormat(auction?.currencyCode ?: "USD")

        // Filtering, sorting and item creation all run inside withContext(dispatcher).
        val filtered = withContext(dispatcher) {
          wellerel.orEmpty().buildItems(formatter)
        }

        fundraiserController.setData(filtered)
      }
    }
  }

  private fun List<Fundraiser>.buildItems(formatter: NumberFormat): List<CategoryItem> {
    val filtered = filterByCategory()

    // Every CategoryItem shares the one formatter built for the current auction.
    return filtered.map { p -> CategoryItem(p, formatter) }
  }

  /**
   * Ascending position order means positions 3, 1 and 2 are listed as 1, 2, 3.
   */
  private fun List<Fundraiser>.filterByCategory() = when (category) {
    LeaderboardCategory.INDIVIDUALS -> filter { p -> !p.isTeam }
    LeaderboardCategory.TEAMS -> filter { p -> p.isTeam }
  }.sortedBy { p -> p.position }
}
