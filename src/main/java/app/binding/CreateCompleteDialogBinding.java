/*
 * Holds typed references to a dialog layout's donate button, share button and close image. The
 * no-parent inflate delegates to the three-argument one, which inflates, optionally attaches, and
 * hands the root to bind. bind finds the three views in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class CreateCompleteDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton donateButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final ImageView closeImage;

  public CreateCompleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton donateButton, @NonNull MaterialButton shareButton,
      @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.donateButton = donateButton;
    this.shareButton = shareButton;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without container layout params and the
    // addView branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fundraiser_create_complete_dialog, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned root as the dialog view itself; a null parent
      // with true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCompleteDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Three lookups run in order. If btnShareMyPage is absent, id is left at that value and
    // ivCloseCompleteDialog is not searched.
    missingId: {
      id = R.id.btnDonateToMyPage;
      MaterialButton donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.btnShareMyPage;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ivCloseCompleteDialog;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CreateCompleteDialogBinding((LinearLayout) rootView, donateButton, shareButton,
          closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
