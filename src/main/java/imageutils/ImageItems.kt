package imageutils

import android.net.Uri
import images.ImageItem

/** The picked photos' uris; the empty "add" slot has none and is left out. */
fun toUriList(images: List<ImageItem>): List<Uri> = images.mapNotNull { it.uri }
