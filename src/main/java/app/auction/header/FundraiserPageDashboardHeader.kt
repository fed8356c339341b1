package app.auction.header

import android.widget.FrameLayout
import app.click.onClickDebounced
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.s_2

abstract class FundraiserPageDashboardHeader : s_2<FrameLayout>() {
    @EpoxyAttribute
    var onClick: (() -> Unit)? = null
    override fun H1(view: FrameLayout) {
        super.H1(view)
        view.onClickDebounced {
            onClick?.invoke()
        }
    }

    override fun h2(view: FrameLayout) {
        super.h2(view)
        // Clearing both the listener and onClick keeps the recycled view from calling this model's
        // lambda.
        view.setOnClickListener(null)
        onClick = null
    }
}
