/*
 * Keeps references to an ImageView and a TextView under a LinearLayout root. Only bind is offered,
 * so the caller supplies the inflated view. bind finds ivFundraiserChosenPhoto and then
 * tvReplacePhoto, and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FundraiserPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chosenPhotoImage;

  @NonNull
  public final TextView replacePhotoText;

  public FundraiserPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chosenPhotoImage, @NonNull TextView replacePhotoText) {
    this.rootView = rootView;
    this.chosenPhotoImage = chosenPhotoImage;
    this.replacePhotoText = replacePhotoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserPhotoBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivFundraiserChosenPhoto;
      ImageView chosenPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (chosenPhotoImage == null) {
        break missingId;
      }

      id = R.id.tvReplacePhoto;
      TextView replacePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (replacePhotoText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a root of another type throws
      // ClassCastException here.
      return new FundraiserPhotoBinding((LinearLayout) rootView, chosenPhotoImage,
          replacePhotoText);
    }
    // Example: if only tvReplacePhoto is absent, the image lookup passes, id is left at
    // R.id.tvReplacePhoto, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
