/*
 * Wraps a LinearLayout root with a splash image and a description text. Only bind is offered, so
 * the view must already be inflated elsewhere. Both children are required. If either is missing,
 * bind throws a NullPointerException with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.rendarel.android.R;

public final class DescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivDescriptionSplash;

  @NonNull
  public final TextView tvDescription;

  public DescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivDescriptionSplash, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivDescriptionSplash = ivDescriptionSplash;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked first. If both views are absent, the error names ivDescriptionSplash.
      id = R.id.ivDescriptionSplash;
      ShapeableImageView ivDescriptionSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionSplash == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new DescriptionBinding((LinearLayout) rootView, ivDescriptionSplash, tvDescription);
    }
    // Reached only through a break, so id is the one lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
