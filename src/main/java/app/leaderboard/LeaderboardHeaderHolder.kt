/*
 * Binds the leaderboard header. The selected category picks the top label's text and leading icon,
 * and the current order sets the order label's text. Tapping the order label passes the opposite
 * FundingType to onOrderChangeListener, so the caller decides whether to rebuild with the new
 * order. Views are registered with initObservers under FONT and DEFAULT, and onUnbindView calls
 * detachObservers.
 */
package app.leaderboard

import android.view.View
import app.base.BaseBindingModel
import app.funding.FundingType
import app.util.getString
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyAttribute
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LeaderboardHeaderBinding

abstract class LeaderboardHeaderHolder : BaseBindingModel<LeaderboardHeaderBinding>(), DigitalSeenObserver {

  @EpoxyAttribute
  lateinit var item: LeaderboardItem.HeaderItem

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var onOrderChangeListener: (FundingType) -> Unit

  override val viewFactory: (View) -> LeaderboardHeaderBinding
    get() = LeaderboardHeaderBinding::bind

  private val observers: MutableMap<View, AuctionDigitalSeen.() -> Unit> = LinkedHashMap()
  override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

  override fun bindView(binding: LeaderboardHeaderBinding) {
    when (item.selectedCategory) {
      LeaderboardCategory.INDIVIDUALS -> {
        binding.topLabel.setText(R.string.top_individuals.getString())
        // The relative variant puts the icon on the start side, which is the right side in
        // right-to-left layouts.
        binding.topLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_leaderboard_individual, 0, 0, 0)
      }
      LeaderboardCategory.TEAMS -> {
        binding.topLabel.setText(R.string.top_teams.getString())
        binding.topLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_leaderboard_team, 0, 0, 0)
      }
    }
    // The click lambda captures this local, so a tap toggles from the order shown by this bind.
    val orderBy = item.orderBy
    when (orderBy) {
      FundingType.DONATIONS -> binding.orderByLabel.setText(R.string.donations.getString())
      FundingType.RAISED -> binding.orderByLabel.setText(R.string.raised.getString())
    }
    binding.orderByLabel.setOnClickListener {
      // This toggles between the two values: DONATIONS asks for RAISED and RAISED asks for
      // DONATIONS.
      onOrderChangeListener(when (orderBy) {
        FundingType.DONATIONS -> FundingType.RAISED
        FundingType.RAISED -> FundingType.DONATIONS
      })
    }


    initObservers(arrayOf<View>(binding.topLabel, binding.orderByLabel), ObserverTarget.FONT)
    // rootView is the top of the hierarchy that holds topLabel, which can lie above this binding's
    // root.
    initObservers(arrayOf(binding.topLabel.rootView), ObserverTarget.DEFAULT)
  }

  override fun onUnbindView(holder: LeaderboardHeaderBinding) {
    detachObservers(holder.root.context)
  }
}
