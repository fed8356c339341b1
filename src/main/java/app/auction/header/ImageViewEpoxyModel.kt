package app.auction.header

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModel

/**
 * Declares no attributes; all behaviour is inherited from EpoxyModel with an ImageView.
 */
@EpoxyModelClass
abstract class ImageViewEpoxyModel : EpoxyModel<ImageView>()
