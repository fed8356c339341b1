/*
 * Keeps references to an auction dashboard header: two icons and three text views under a
 * ConstraintLayout root. Only bind is offered, so the caller must supply a view that is already
 * inflated. bind finds the five children by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent.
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

public final class AuctionDashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView auctionToggleIcon;

  @NonNull
  public final ImageView shareAuctionIcon;

  @NonNull
  public final TextView dashboardTitleText;

  @NonNull
  public final TextView infoStatusText;

  @NonNull
  public final TextView shareAuctionText;

  public AuctionDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView auctionToggleIcon, @NonNull ImageView shareAuctionIcon,
      @NonNull TextView dashboardTitleText, @NonNull TextView infoStatusText,
      @NonNull TextView shareAuctionText) {
    this.rootView = rootView;
    this.auctionToggleIcon = auctionToggleIcon;
    this.shareAuctionIcon = shareAuctionIcon;
    this.dashboardTitleText = dashboardTitleText;
    this.infoStatusText = infoStatusText;
    this.shareAuctionText = shareAuctionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionDashboardBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAuctionToggle;
      ImageView auctionToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (auctionToggleIcon == null) {
        break missingId;
      }

      id = R.id.ivShareAuction;
      ImageView shareAuctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareAuctionIcon == null) {
        break missingId;
      }

      id = R.id.tvAuctionDashboardTitle;
      TextView dashboardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitleText == null) {
        break missingId;
      }

      id = R.id.tvAuctionInfoStatus;
      TextView infoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusText == null) {
        break missingId;
      }

      id = R.id.tvShareAuction;
      TextView shareAuctionText = ViewBindings.findChildViewById(rootView, id);
      if (shareAuctionText == null) {
        break missingId;
      }

      // The cast happens only after the five lookups, so a root of the wrong type surfaces as
      // ClassCastException, not as a missing-view error.
      return new AuctionDashboardBinding((ConstraintLayout) rootView, auctionToggleIcon,
          shareAuctionIcon, dashboardTitleText, infoStatusText, shareAuctionText);
    }
    // Example: if ivShareAuction is absent, only ivAuctionToggle has been found, id is
    // R.id.ivShareAuction, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
