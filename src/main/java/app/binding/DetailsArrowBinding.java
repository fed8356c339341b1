/*
 * Wraps a LinearLayout holding a single details-arrow image: bind finds the image by ID, fails
 * with a NullPointerException naming it when it is absent, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsArrowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDetailsArrow;

  public DetailsArrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDetailsArrow) {
    this.rootView = rootView;
    this.ivDetailsArrow = ivDetailsArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsArrowBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure always reports R.id.ivDetailsArrow.
    int id;
    missingId: {
      id = R.id.ivDetailsArrow;
      ImageView ivDetailsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DetailsArrowBinding((LinearLayout) rootView, ivDetailsArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
