/*
 * Binds a bidding panel under a LinearLayout root: a custom BidView from the app's ui package,
 * bid-now and max-bid buttons, and a closed-state text. bind looks up each child by id in field
 * order and throws a NullPointerException naming the first one not found. Otherwise it returns a
 * binding whose getRoot is the root passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.BidView;

public final class RegularBidBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the app's BidView; the view with this id must be that class, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final BidView bidViewRegular;

  @NonNull
  public final MaterialButton btnBidNowRegular;

  @NonNull
  public final MaterialButton btnMaxBidRegular;

  @NonNull
  public final TextView tvRegularBidClosed;

  public RegularBidBinding(@NonNull LinearLayout rootView, @NonNull BidView bidViewRegular,
      @NonNull MaterialButton btnBidNowRegular, @NonNull MaterialButton btnMaxBidRegular,
      @NonNull TextView tvRegularBidClosed) {
    this.rootView = rootView;
    this.bidViewRegular = bidViewRegular;
    this.btnBidNowRegular = btnBidNowRegular;
    this.btnMaxBidRegular = btnMaxBidRegular;
    this.tvRegularBidClosed = tvRegularBidClosed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularBidBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bidViewRegular;
      // findChildViewById is generic, so this assignment throws ClassCastException, not the
      // missing-view exception, when the id exists but holds another view type.
      BidView bidViewRegular = ViewBindings.findChildViewById(rootView, id);
      if (bidViewRegular == null) {
        break missingId;
      }

      id = R.id.btnBidNowRegular;
      // Both buttons are MaterialButton lookups on different ids; each must be present on its own.
      MaterialButton btnBidNowRegular = ViewBindings.findChildViewById(rootView, id);
      if (btnBidNowRegular == null) {
        break missingId;
      }

      id = R.id.btnMaxBidRegular;
      MaterialButton btnMaxBidRegular = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxBidRegular == null) {
        break missingId;
      }

      // tvRegularBidClosed is required even though it is the last one checked; bind stops here if
      // the layout does not include it.
      id = R.id.tvRegularBidClosed;
      TextView tvRegularBidClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularBidClosed == null) {
        break missingId;
      }

      // Throws ClassCastException if the panel's root is not a LinearLayout.
      return new RegularBidBinding((LinearLayout) rootView, bidViewRegular, btnBidNowRegular,
          btnMaxBidRegular, tvRegularBidClosed);
    }
    // id is the failing lookup; for example, when only btnMaxBidRegular is missing, the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
