/*
 * Binds gallery_item_layout, whose root is a HackyConstraintLayout holding a single PhotoView.
 * inflate builds the layout and passes it to bind. bind either finds the PhotoView or throws a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendarel.android.R;
import com.rendarel.android.ui.HackyConstraintLayout;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final HackyConstraintLayout rootView;

  /**
   * The only child this binding tracks; bind fails if no PhotoView carries this id.
   */
  @NonNull
  public final PhotoView pvItemImage;

  public GalleryItemBinding(@NonNull HackyConstraintLayout rootView,
      @NonNull PhotoView pvItemImage) {
    this.rootView = rootView;
    this.pvItemImage = pvItemImage;
  }

  @Override
  @NonNull
  public HackyConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent's layout parameters apply while the returned view is
    // the layout root. The root joins parent only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gallery_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pvItemImage;
      PhotoView pvItemImage = ViewBindings.findChildViewById(rootView, id);
      if (pvItemImage == null) {
        break missingId;
      }

      // The root is cast to HackyConstraintLayout, so binding a root of any other type throws
      // ClassCastException.
      return new GalleryItemBinding((HackyConstraintLayout) rootView, pvItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
