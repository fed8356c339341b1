package app.auction.header

import android.widget.FrameLayout
import app.click.onClickDebounced
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel

abstract class FundraiserPageDashboardHeader : EpoxyModel<FrameLayout>() {
    @EpoxyAttribute
    var onClick: (() -> Unit)? = null
    override fun bind(view: FrameLayout) {
        super.bind(view)
        view.onClickDebounced {
            onClick?.invoke()
        }
    }

    override fun unbind(view: FrameLayout) {
        super.unbind(view)
        // Clearing the listener keeps the recycled view from calling this model's lambda; onClick
        // stays, so the same model bound again still answers taps.
        view.setOnClickListener(null)
    }
}
