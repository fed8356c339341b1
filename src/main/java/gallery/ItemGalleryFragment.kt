package gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One page of the lot gallery: the picture at its URL, fitted to the page. */
class ItemGalleryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this).load(requireArguments().getString(KEY_URL)).into(view as ImageView)
    }

    companion object {
        private const val KEY_URL = "gallery.ItemGalleryFragment.URL"

        fun newInstance(url: String?) = ItemGalleryFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
