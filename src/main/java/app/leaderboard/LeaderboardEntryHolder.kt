/*
 * Binds one ranked fundraiser into a leaderboard row: its position, circular image, name,
 * raised-amount text and a progress bar capped at 100%. Tapping the row reports the fundraiser id
 * through onClickListener. Views are registered with initObservers under two targets, and
 * onUnbindView calls detachObservers with the root's context.
 */
package app.leaderboard

import android.view.View
import app.base.BaseBindingModel
import app.click.bind
import app.util.ImageShape
import app.util.getFormattedString
import app.util.loadImage
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyAttribute
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LeaderboardEntryBinding
import kotlin.math.min

abstract class LeaderboardEntryHolder : BaseBindingModel<LeaderboardEntryBinding>(), DigitalSeenObserver {

  @EpoxyAttribute
  @set:JvmName("setItem2") // the generated model's builder setItem returns the model
  lateinit var item: LeaderboardItem.EntryItem

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var onClickListener: (Int) -> Unit

  override val viewFactory: (View) -> LeaderboardEntryBinding
    get() = LeaderboardEntryBinding::bind

  /**
   * LinkedHashMap keeps views in the order they are inserted; it is handed out through
   * getObservers as a plain map.
   */
  private val observers: MutableMap<View, AuctionDigitalSeen.() -> Unit> = LinkedHashMap()
  override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers

  override fun bindView(binding: LeaderboardEntryBinding) {
    binding.root.bind {
      onClickListener(item.fundraiser.id)
    }
    binding.positionText.text = "${item.position}"
    binding.pageImage.loadImage(cdnUrl = item.fundraiser.imageUrl, imageShape = ImageShape.CIRCLE,
        imagePlaceholder = R.drawable.round_place_holder)
    binding.fundraiserNameText.text = item.fundraiser.name
    binding.thermometer.pageRaisedText.text = R.string.amount_raised_by_donations.getFormattedString(
        item.fundraiser.eventRevenue, item.fundraiser.donationsCount)
    binding.thermometer.pageRaisedProgress.max = 100f
    // Example: revenue 750 and goal 500 give 150, capped to 100, while revenue 250 and goal 1000
    // give 25. A goal of zero with positive revenue divides to infinity, which also caps to 100.
    val percent = min(item.fundraiser.eventRevenue.toFloat() * 100 / item.fundraiser.goal.toFloat(), 100f)
    binding.thermometer.pageRaisedProgress.progress = percent
    // toInt truncates, so 99.7 shows as 99%.
    binding.thermometer.percentageText.text = "${percent.toInt()}%"

    initObservers(arrayOf<View>(binding.positionText, binding.fundraiserNameText, binding.thermometer.percentageText,
        binding.thermometer.pageRaisedProgress), ObserverTarget.DEFAULT_TEXT)
    // pageRaisedProgress is passed in both calls, so it is registered under DEFAULT_TEXT and under
    // WINNING.
    initObservers(arrayOf<View>(binding.thermometer.pageRaisedProgress), ObserverTarget.WINNING)
  }

  override fun onUnbindView(holder: LeaderboardEntryBinding) {
    detachObservers(holder.root.context)
  }

}
