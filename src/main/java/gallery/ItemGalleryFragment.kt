/*
 * newInstance puts the image URL into the fragment's arguments, and once the view exists Glide
 * loads that URL into the binding's image view.
 */
package gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.GalleryItemBinding
import com.bumptech.glide.Glide

/** One page of the lot gallery: the picture at its URL, which a double tap zooms. */
class ItemGalleryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GalleryItemBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Glide.with(this) ties the request to this fragment's lifecycle, and a null URL from the
        // arguments is handed to Glide as it is.
        Glide.with(this).load(requireArguments().getString(KEY_URL)).into(GalleryItemBinding.bind(view).pvItemImage)
    }

    companion object {
        private const val KEY_URL = "gallery.ItemGalleryFragment.URL"

        fun newInstance(url: String?) = ItemGalleryFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
