/*
 * Binds the auction header row showing the user's name and paddle number. It registers the avatar
 * under the USER observer target and both texts under DEFAULT_TEXT. The view is inflated from the
 * model's layout with a cached inflater and wrapped by a singleton binder. On unbind, the
 * observers are detached with the avatar's context.
 */
package app.auction.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingModel
import app.util.ResourceUtils
import app.util.setBoldText
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.airbnb.epoxy.EpoxyAttribute
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.AuctionUserItemBinding as DashboardUserInfoHeaderBinding

abstract class UserInfoHeaderItem : BaseBindingModel<DashboardUserInfoHeaderBinding>(), DigitalSeenObserver {

    @EpoxyAttribute
    lateinit var info: DashboardItem.AuctionInfo

    private var inflater: LayoutInflater? = null

    /**
     * Creates the inflater on the first call and reuses it afterwards, even when a later call
     * passes a different context.
     */
    fun getInflater(ctx: Context): LayoutInflater {
        return inflater ?: LayoutInflater.from(ctx).also { inflater = it }
    }

    override fun bindView(binding: DashboardUserInfoHeaderBinding) {

        val auction = info.auction
        binding.run {
            tvAuctionPaddle.text = ResourceUtils.getFormattedString(
                R.string.paddle_number,
                auction.currentPaddleNumber
            )
            // Falls back to "n/a" when the auction has no current paddle number.
            tvAuctionPaddle.setBoldText(auction.currentPaddleNumber ?: "n/a")

            tvAuctionUser.text = info.user.name
        }

        initObservers(arrayOf(binding.ivSenderAvatar),
            DigitalSeenObserver.ObserverTarget.USER
        )
        initObservers(arrayOf(
                binding.tvAuctionUser,
                binding.tvAuctionPaddle
            ),
            ObserverTarget.DEFAULT_TEXT
        )
    }

    open fun attachContext(context: Context) {
        super.detachObservers(context)
    }

    override fun onUnbindView(binding: DashboardUserInfoHeaderBinding) {
        attachContext(
            binding.ivSenderAvatar.context
        )
    }



    override fun buildView(parent: ViewGroup): View {
        return this.getInflater(parent.context).inflate(this.layout, parent, false)
    }


    override val viewFactory: (View) -> DashboardUserInfoHeaderBinding
        get() = UserInfoHeaderBinder


    object UserInfoHeaderBinder : (View) -> DashboardUserInfoHeaderBinding {
        override fun invoke(view: View): DashboardUserInfoHeaderBinding {
            return DashboardUserInfoHeaderBinding.bind(view)
        }
    }

    /**
     * Handed out by getObservers; nothing in this class adds entries to it.
     */
    private val viewClickHandlers: MutableMap<View, (AuctionDigitalSeen) -> Unit> =
        mutableMapOf()

    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = viewClickHandlers

    override fun initObservers(views: Array<View>, target: ObserverTarget, context: Context?) {
        super.initObservers(views, target, context)
    }
}
