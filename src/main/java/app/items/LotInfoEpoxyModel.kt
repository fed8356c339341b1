/*
 * Fills a lot info block with four label and value pairs: market value, minimum bid, category and
 * donor. Market value and minimum bid hide both their label and their value when empty, and donor
 * does the same when empty or null. Category text is set with no change to visibility. The nested
 * scope functions return their views so that the last expression can collect all eight views into
 * a list. That list goes to initObservers under DEFAULT_TEXT, hidden views included, and
 * onUnbindView detaches them.
 */
package app.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.ui.list.ListItem
import app.util2.DigitalSeenObserver
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.LotInfoBinding2 as LotInfoLayoutBinding

abstract class LotInfoEpoxyModel : BaseBindingModel<LotInfoLayoutBinding>(), DigitalSeenObserver {

    val clickListeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    internal lateinit var item: ListItem.LotInfoItem

    override fun bindView(binding: LotInfoLayoutBinding) {
        with(binding) {
            tvLotValue.run l1@{
                // The run returns this, so the local tvValueLabel is the binding's label view and
                // can still be added to the final list. Inside, this@l1 is tvLotValue.
                val tvValueLabel = tvValueLabel.run l2@{

                    // marketValue is read with isEmpty, so it must be non-null. An empty string
                    // makes both the label and the value GONE, and any text makes both VISIBLE.
                    if (item.marketValue.isEmpty()) {
                        tvValueLabel.visibility = View.GONE
                    } else {
                        tvValueLabel.visibility = View.VISIBLE
                    }

                    if (item.marketValue.isEmpty()) {
                        this@l1.visibility = View.GONE
                    } else {
                        this@l1.visibility = View.VISIBLE
                    }

                    this@l1.text = item.marketValue

                    this
                }

                with(tvLotMinBid) {

                    // Follows the same pattern as the market value pair: this@with is tvLotMinBid,
                    // and the run returns the label view for the list.
                    val tvLotMinBidLabel = tvLotMinBidLabel.run {

                        if (item.minBid.isEmpty()) {
                            tvLotMinBidLabel.visibility = View.GONE
                        } else {
                            tvLotMinBidLabel.visibility = View.VISIBLE
                        }

                        if (item.minBid.isEmpty()) {
                            this@with.visibility = View.GONE
                        } else {
                            this@with.visibility = View.VISIBLE
                        }

                        this@with.text = item.minBid

                        this

                    }

                    tvLotCategory.run l3@ {
                        this@l3.text = item.category

                        // The list built inside with(tvLotDonor) is the last expression, so it
                        // becomes this run's result and feeds the run below. Here this@unit is
                        // tvLotCategory and this@o is tvLotDonor.
                        tvLotCategory.run unit@{
                            with(tvLotDonor) o@ {

                                tvLotDonorLabel.run label@{

                                    // A missing donor hides the row just like an empty one
                                    if (item.donor.isNullOrEmpty()) {
                                        this@label.visibility = View.GONE
                                    } else {
                                        this@label.visibility = View.VISIBLE
                                    }

                                    if (item.donor.isNullOrEmpty()) {
                                        this@o.visibility = View.GONE
                                    } else {
                                        this@o.visibility = View.VISIBLE
                                    }
                                    // The text is assigned even when the donor is null or empty,
                                    // so a reused view does not keep a previous donor.
                                    this@o.text = item.donor

                                }

                                listOf<View>(
                                        tvLotCategoryLabel,
                                        this@unit, this@o, tvLotDonorLabel,
                                        tvValueLabel, this@l1,
                                        tvLotMinBidLabel, this@with
                                )

                            }
                        }.run {
                            initObservers(this.toTypedArray(), DigitalSeenObserver.ObserverTarget.DEFAULT_TEXT)
                        }
                    }
                }
            }
        }
    }

    fun createInflater(ctx: Context) = LayoutInflater.from(ctx)

    override fun onUnbindView(binding: LotInfoLayoutBinding) {
        detachObservers(binding.root.context)
    }

    override fun buildView(parent: ViewGroup): View {
        return createInflater(parent.context).inflate(defaultLayout, parent, false)
    }

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> {
        return clickListeners
    }

    override val viewFactory: (View) -> LotInfoLayoutBinding get() = { LotInfoBinder(it) }

    object LotInfoBinder : Function1<View, LotInfoLayoutBinding> {

        override fun invoke(view: View) = LotInfoLayoutBinding.bind(view)
    }
}
