/*
 * Binds a dialog-style layout with a link button, a close image and three text views under a
 * ConstraintLayout root. bind looks up each child by id in field order and throws a
 * NullPointerException naming the first id not found. contentLayout is not a separate child: bind
 * fills it by casting the root, so it and rootView are the same object. getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class BidderFoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLinkBidder;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivBidderFoundClose;

  @NonNull
  public final TextView tvCancelLinkBidder;

  @NonNull
  public final TextView tvGuestBidderFound;

  @NonNull
  public final TextView tvGuestBidderFoundText;

  public BidderFoundBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLinkBidder,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivBidderFoundClose,
      @NonNull TextView tvCancelLinkBidder, @NonNull TextView tvGuestBidderFound,
      @NonNull TextView tvGuestBidderFoundText) {
    this.rootView = rootView;
    this.btnLinkBidder = btnLinkBidder;
    this.contentLayout = contentLayout;
    this.ivBidderFoundClose = ivBidderFoundClose;
    this.tvCancelLinkBidder = tvCancelLinkBidder;
    this.tvGuestBidderFound = tvGuestBidderFound;
    this.tvGuestBidderFoundText = tvGuestBidderFoundText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BidderFoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnLinkBidder;
      Button btnLinkBidder = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkBidder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step has no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the close image is looked
      // up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivBidderFoundClose;
      ImageView ivBidderFoundClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBidderFoundClose == null) {
        break missingId;
      }

      id = R.id.tvCancelLinkBidder;
      TextView tvCancelLinkBidder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLinkBidder == null) {
        break missingId;
      }

      // Two similarly named ids follow: tvGuestBidderFound first, then tvGuestBidderFoundText, so
      // if both are missing the first is reported.
      id = R.id.tvGuestBidderFound;
      TextView tvGuestBidderFound = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestBidderFound == null) {
        break missingId;
      }

      id = R.id.tvGuestBidderFoundText;
      TextView tvGuestBidderFoundText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestBidderFoundText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout, which the earlier
      // cast already produced.
      return new BidderFoundBinding((ConstraintLayout) rootView, btnLinkBidder, contentLayout,
          ivBidderFoundClose, tvCancelLinkBidder, tvGuestBidderFound, tvGuestBidderFoundText);
    }
    // The message has the full resource name of the failing id, for example the tvCancelLinkBidder
    // entry when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
