/*
 * Shows a full-screen image gallery for one auction item. onCreate reads the item id from the
 * intent and asks the view model to load its images. Each emission rebuilds the pager with one
 * fragment per image. Two close views share one listener that finishes the activity, and a
 * companion flag records whether an instance is resumed.
 */
package com.rendarel.android.screens.lotgallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.base.BaseBindingActivity
import app.util.ResourceUtils
import com.rendarel.android.R
import app.binding.BetterItemGalleryBinding as ActivityBetterItemGalleryBinding
import gallery.ItemGalleryFragment
import gallery.MainStoreState
import pager.GalleryPagerAdapter
import app.click.ClickBinder
import java.util.Locale

class ItemGalleryActivity : BaseBindingActivity<MainStoreState,ActivityBetterItemGalleryBinding>(MainStoreState::class){
    companion object
    {
        // Set in onResume and cleared in onPause; because it sits in the companion, all instances
        // share it, and any instance pausing clears it.
        private var visible = false
        val isVisible: Boolean
            get() = visible

    }

    private val accentColor = ResourceUtils.getColor(R.color.green_blue)

    /**
     * Bound to both close views; clicks from views with other ids do nothing.
     */
    private val onCloseClick = View.OnClickListener { view ->
        if (view.id == R.id.btnClose || view.id == R.id.tvClose) {
            finish()
        }
    }

    override val panelColor: Int
        get() = accentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // A missing extra yields -1, which is still passed to loadImages.
        val auctionItemId = intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_ITEM_ID", -1)

        //  This activity loads its gallery data itself.
        with(binding) {

            ClickBinder.bind(btnClose, onCloseClick)

            closeText.text = resources.getString(R.string.btn_close).lowercase(Locale.getDefault())
            ClickBinder.bind(closeText, onCloseClick)

            // Each emission replaces the adapter and reattaches the indicator, so both follow the
            // latest image list.
            viewModel.images.observe {
                val items = it.map{ image -> ItemGalleryFragment.newInstance(image.itemImageUrl) }
                binding.galleryPager.adapter = GalleryPagerAdapter(supportFragmentManager, items)
                binding.pagerIndicator.setViewPager(binding.galleryPager)
            }

            viewModel.loadImages(auctionItemId)
        }
    }

    override fun onPause() {
        super.onPause()

        // Runs no enter animation for the next screen and fades this one out.
        overridePendingTransition(0, android.R.anim.fade_out)
        visible = false
    }

    override fun onResume() {
        super.onResume()

        visible = true
    }

    override val bindingFactory: (LayoutInflater) -> ActivityBetterItemGalleryBinding
        get() = ActivityBetterItemGalleryBinding::inflate

}
