/*
 * Wraps an already inflated bid and buy-now row. bind takes the row's root, finds a BidView, three
 * buttons and a closed-state label by ID, and returns them with the root as a LinearLayout. No
 * inflate method exists here, so the caller must supply a view whose layout holds all five IDs. If
 * any lookup returns null, bind throws a NullPointerException naming that ID instead of returning
 * a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.BidView;

public final class BuyNowBidBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BidView bidViewBuyNow;

  /**
   * Declared as a plain Button while btnBuyNow is a MaterialButton; each lookup result is assigned
   * to its declared type, so a view of another class in the layout throws ClassCastException in
   * bind.
   */
  @NonNull
  public final Button btnBidBuyNow;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final Button btnMaxBidBuyNow;

  @NonNull
  public final TextView tvBuyNowClosed;

  public BuyNowBidBinding(@NonNull LinearLayout rootView, @NonNull BidView bidViewBuyNow,
      @NonNull Button btnBidBuyNow, @NonNull MaterialButton btnBuyNow,
      @NonNull Button btnMaxBidBuyNow, @NonNull TextView tvBuyNowClosed) {
    this.rootView = rootView;
    this.bidViewBuyNow = bidViewBuyNow;
    this.btnBidBuyNow = btnBidBuyNow;
    this.btnBuyNow = btnBuyNow;
    this.btnMaxBidBuyNow = btnMaxBidBuyNow;
    this.tvBuyNowClosed = tvBuyNowClosed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyNowBidBinding bind(@NonNull View rootView) {
    int id;
    // The first null jumps past the return to the error path with id holding that view's ID; for
    // example, a missing btnBuyNow leaves btnMaxBidBuyNow and tvBuyNowClosed unsearched.
    missingId: {
      id = R.id.bidViewBuyNow;
      BidView bidViewBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (bidViewBuyNow == null) {
        break missingId;
      }

      id = R.id.btnBidBuyNow;
      Button btnBidBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBidBuyNow == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      MaterialButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnMaxBidBuyNow;
      Button btnMaxBidBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxBidBuyNow == null) {
        break missingId;
      }

      id = R.id.tvBuyNowClosed;
      TextView tvBuyNowClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNowClosed == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new BuyNowBidBinding((LinearLayout) rootView, bidViewBuyNow, btnBidBuyNow, btnBuyNow,
          btnMaxBidBuyNow, tvBuyNowClosed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
