package app.auction.header

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s_2

/**
 * Declares no attributes; all behaviour is inherited from s_2 with an ImageView.
 */
@EpoxyModelClass
abstract class ImageViewEpoxyModel : s_2<ImageView>()
