/*
 * Shows a leaderboard built from the view model's wellerel, order and category, combined into one
 * observed stream. The controller's category and order listeners write back into the view model,
 * and those values feed the same stream again. Each emission builds the item list inside
 * withContext(dispatcher), then hands it to the controller.
 */
package app.auction.category

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.binding.LeaderboardBinding
import app.funding.FundingType
import app.leaderboard.LeaderboardCategory
import app.leaderboard.LeaderboardItem
import app.util.LiveDataUtils
import app.util.listDivider
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.screens.auctiondetails.category.adapter.leaderboard.controllers.LeaderboardController
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeaderboardFragment :
  BaseFragment<FundraiserViewModel, LeaderboardBinding>(FundraiserViewModel::class, true) {
  override val bindingInflater = LeaderboardBinding::inflate

  private val leaderboardController = LeaderboardController()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    leaderboardController.categoryChangeListener = {
      viewModel.setCategory(it)
    }

    leaderboardController.orderChangeListener = {
      viewModel.setOrder(it)
    }

    leaderboardController.pageClickListener = viewModel::openFundraiser

    binding.recyclerView.apply {
      adapter = leaderboardController.adapter
      addItemDecoration(listDivider)
    }

    with(viewModel) {
      this@LeaderboardFragment.observe(
        LiveDataUtils.combineTriple(
          wellerel,
          order,
          category
        )
      ) {
        // A change in wellerel, order or category rebuilds the whole list.
        launch {
          val (pages, listOrder, enabledCategory) = it

          val entries = withContext(dispatcher) {
            // A null wellerel list is treated as empty, so the two fixed rows are still shown.
            buildEntries(pages.orEmpty(), listOrder, enabledCategory)
          }

          // setData runs back in the launching scope, after the build on dispatcher has finished.
          leaderboardController.setData(entries)
        }
      }
    }
  }

  private fun buildEntries(
    pages: List<Fundraiser>,
    listOrder: FundingType,
    enabledCategory: LeaderboardCategory
  ): List<LeaderboardItem> {
    // The switch row and the header row always come first, so even with no fundraisers the list
    // has two items.
    val entries = mutableListOf<LeaderboardItem>(
      LeaderboardItem.TypeSwitchItem(enabledCategory),
      LeaderboardItem.HeaderItem(enabledCategory, listOrder)
    )

    // Each EntryItem takes the fundraiser's own position value, not its index in the sorted list.
    pages.filterAndSort(listOrder, enabledCategory).forEach { p ->
      entries.add(LeaderboardItem.EntryItem(p.position, p))
    }

    return entries
  }

  /**
   * The isTeam flag selects the category. RAISED sorts by ascending position. DONATIONS sorts by
   * descending donationsCount, so counts 3, 10 and 5 come out as 10, 5, 3.
   */
  private fun List<Fundraiser>.filterAndSort(order: FundingType, enabledCategory: LeaderboardCategory) =
    filter { p ->
      when (enabledCategory) {
        LeaderboardCategory.INDIVIDUALS -> !p.isTeam
        LeaderboardCategory.TEAMS -> p.isTeam
      }
    }.let {
      when (order) {
        FundingType.RAISED -> it.sortedBy { p -> p.position }
        FundingType.DONATIONS -> it.sortedByDescending { p -> p.donationsCount }
      }
    }
}
