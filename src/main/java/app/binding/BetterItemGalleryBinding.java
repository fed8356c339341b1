/*
 * Binds the full-screen gallery layout: a close icon and text, a custom view pager and a circle
 * page indicator over a FrameLayout root. inflate creates the tree, and bind checks the four
 * children in turn, throwing on the first one absent. Field names differ from the layout ids; for
 * example, galleryPager comes from vpGallery.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;
import com.rendarel.android.ui.CustomViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public final class BetterItemGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView btnClose;

  /**
   * Looked up under galleryPagerIndicator, just as closeText is looked up under tvClose.
   */
  @NonNull
  public final CirclePageIndicator pagerIndicator;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final CustomViewPager galleryPager;

  public BetterItemGalleryBinding(@NonNull FrameLayout root, @NonNull ImageView btnClose,
      @NonNull CirclePageIndicator pagerIndicator, @NonNull TextView closeText,
      @NonNull CustomViewPager galleryPager) {
    this.root = root;
    this.btnClose = btnClose;
    this.pagerIndicator = pagerIndicator;
    this.closeText = closeText;
    this.galleryPager = galleryPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching, which gives a detached root.
   */
  @NonNull
  public static BetterItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetterItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_better_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetterItemGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // The ids are tried in a fixed order, and the first absent one ends the block with id still
    // set to it.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.galleryPagerIndicator;
      CirclePageIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.vpGallery;
      CustomViewPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      // The FrameLayout cast applies to the root because the child search only looks below it; any
      // other root type throws ClassCastException.
      return new BetterItemGalleryBinding((FrameLayout) rootView, btnClose, pagerIndicator,
          closeText, galleryPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
