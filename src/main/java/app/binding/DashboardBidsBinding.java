/*
 * Binds a LinearLayout root holding two text views. It offers only bind, so the caller supplies an
 * already inflated view. If either text view is absent, bind ends in a NullPointerException naming
 * its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class DashboardBidsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDashboardBidsTotal;

  @NonNull
  public final TextView tvDashboardBidsTotalCaption;

  public DashboardBidsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDashboardBidsTotal, @NonNull TextView tvDashboardBidsTotalCaption) {
    this.rootView = rootView;
    this.tvDashboardBidsTotal = tvDashboardBidsTotal;
    this.tvDashboardBidsTotalCaption = tvDashboardBidsTotalCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * tvDashboardBidsTotal is checked first, so if both children are missing the message names it
   * rather than the caption.
   */
  @NonNull
  public static DashboardBidsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvDashboardBidsTotal;
      TextView tvDashboardBidsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardBidsTotal == null) {
        break missingId;
      }

      id = R.id.tvDashboardBidsTotalCaption;
      TextView tvDashboardBidsTotalCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardBidsTotalCaption == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root fails with ClassCastException, and only
      // after both lookups have succeeded.
      return new DashboardBidsBinding((LinearLayout) rootView, tvDashboardBidsTotal,
          tvDashboardBidsTotalCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
