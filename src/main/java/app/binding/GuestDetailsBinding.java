/*
 * Binds a ConstraintLayout showing an image and three text views, with ids for guest details,
 * information, name and paddle number. bind looks up each under the root and returns a full
 * binding or throws a NullPointerException for the first id not found. The caller must inflate the
 * layout first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuestDetailsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind accepts only roots of that class or a subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView guestDetailsImage;

  @NonNull
  public final TextView guestInformation;

  @NonNull
  public final TextView guestName;

  @NonNull
  public final TextView guestPaddleNumber;

  public GuestDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guestDetailsImage, @NonNull TextView guestInformation,
      @NonNull TextView guestName, @NonNull TextView guestPaddleNumber) {
    this.rootView = rootView;
    this.guestDetailsImage = guestDetailsImage;
    this.guestInformation = guestInformation;
    this.guestName = guestName;
    this.guestPaddleNumber = guestPaddleNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestDetailsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Views are checked in field order. The first null result from a lookup ends the block, so only
    // that one id is reported.
    missingId: {
      // The image is checked first, so a layout missing both the image and tvGuestName reports
      // ivGuestDetails.
      id = R.id.ivGuestDetails;
      ImageView guestDetailsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guestDetailsImage == null) {
        break missingId;
      }

      id = R.id.tvGuestInformation;
      TextView guestInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestInformation == null) {
        break missingId;
      }

      id = R.id.tvGuestName;
      TextView guestName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestName == null) {
        break missingId;
      }

      id = R.id.tvGuestPaddleNumber;
      TextView guestPaddleNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestPaddleNumber == null) {
        break missingId;
      }

      // All four lookups have returned a view by this point.
      return new GuestDetailsBinding((ConstraintLayout) rootView, guestDetailsImage,
          guestInformation, guestName, guestPaddleNumber);
    }
    // getResourceName gives the full resource name of the failed id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
