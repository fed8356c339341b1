package images

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A photo picked for a donated item; an empty one stands for the "add" slot. */
@Parcelize
data class ImageItem(val path: Uri? = null) : Parcelable {
    val uri: Uri? get() = path
    val url: Uri? get() = path
}
