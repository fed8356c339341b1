/*
 * Holds typed references to the views of an auction status row: a LinearLayout root with one image
 * and two text views. The static bind method looks each child up by ID and either builds the
 * holder or throws an exception naming the first missing view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class AuctionStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvAuctionStatus;

  @NonNull
  public final TextView tvClosesOn;

  public AuctionStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus,
      @NonNull TextView tvAuctionStatus, @NonNull TextView tvClosesOn) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvAuctionStatus = tvAuctionStatus;
    this.tvClosesOn = tvClosesOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first absent child, and id keeps that child's ID so the
    // message below can name it.
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvAuctionStatus;
      TextView tvAuctionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionStatus == null) {
        break missingId;
      }

      id = R.id.tvClosesOn;
      TextView tvClosesOn = ViewBindings.findChildViewById(rootView, id);
      if (tvClosesOn == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and fails with ClassCastException if the
      // root is not a LinearLayout.
      return new AuctionStatusBinding((LinearLayout) rootView, ivStatus, tvAuctionStatus,
          tvClosesOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
