/*
 * Collects the root RelativeLayout and eight child views of a donation-confirmation layout into
 * final fields. There is no inflate here, so callers pass an already inflated view to bind. bind
 * searches for the children in field order, and the first one that is missing ends the search with
 * a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class ConfirmDonationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseConfirmDonation;

  /**
   * Typed as a TextView, so click handling for this control goes through the plain View listener
   * API.
   */
  @NonNull
  public final TextView btnGoBack;

  /**
   * A MaterialButton, unlike btnGoBack, so Material styling calls are available on it.
   */
  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView ivDonationItem;

  @NonNull
  public final TextView tvBidIncrement;

  @NonNull
  public final TextView tvDonationItemName;

  @NonNull
  public final TextView tvDonationItemTitle;

  @NonNull
  public final TextView tvStartingBid;

  public ConfirmDonationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseConfirmDonation, @NonNull TextView btnGoBack,
      @NonNull MaterialButton btnOk, @NonNull ImageView ivDonationItem,
      @NonNull TextView tvBidIncrement, @NonNull TextView tvDonationItemName,
      @NonNull TextView tvDonationItemTitle, @NonNull TextView tvStartingBid) {
    this.rootView = rootView;
    this.btnCloseConfirmDonation = btnCloseConfirmDonation;
    this.btnGoBack = btnGoBack;
    this.btnOk = btnOk;
    this.ivDonationItem = ivDonationItem;
    this.tvBidIncrement = tvBidIncrement;
    this.tvDonationItemName = tvDonationItemName;
    this.tvDonationItemTitle = tvDonationItemTitle;
    this.tvStartingBid = tvStartingBid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDonationBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is shared by every lookup. Breaking out of this labeled block skips the
    // constructor and lands on the error path with id still set to the view that was not found.
    missingId: {
      id = R.id.btnCloseConfirmDonation;
      // findChildViewById searches below rootView. A null result means the layout has no view with
      // this id.
      ImageView btnCloseConfirmDonation = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseConfirmDonation == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      TextView btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivDonationItem;
      ImageView ivDonationItem = ViewBindings.findChildViewById(rootView, id);
      if (ivDonationItem == null) {
        break missingId;
      }

      id = R.id.tvBidIncrement;
      TextView tvBidIncrement = ViewBindings.findChildViewById(rootView, id);
      if (tvBidIncrement == null) {
        break missingId;
      }

      id = R.id.tvDonationItemName;
      TextView tvDonationItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationItemName == null) {
        break missingId;
      }

      id = R.id.tvDonationItemTitle;
      TextView tvDonationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationItemTitle == null) {
        break missingId;
      }

      id = R.id.tvStartingBid;
      TextView tvStartingBid = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingBid == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type throws ClassCastException after
      // all eight lookups have succeeded.
      return new ConfirmDonationBinding((RelativeLayout) rootView, btnCloseConfirmDonation,
          btnGoBack, btnOk, ivDonationItem, tvBidIncrement, tvDonationItemName, tvDonationItemTitle,
          tvStartingBid);
    }
    // Example: if only tvStartingBid is absent, the seven earlier lookups pass and the message
    // ends with the resource name of R.id.tvStartingBid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
