/*
 * Wraps the sold state of the buy-now row: bind finds two plain buttons, a MaterialButton and a
 * hint label under the given root and returns them with the root as a LinearLayout. It does no
 * inflation itself, and it either returns a complete binding or throws a NullPointerException that
 * names the first missing view's resource.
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

public final class BuyNowSoldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnBidBuyNowSold;

  @NonNull
  public final MaterialButton btnBuyNowSold;

  @NonNull
  public final Button btnMaxBidBuyNowSold;

  /**
   * Bound from the view with ID tvBuyNowSoldHint.
   */
  @NonNull
  public final TextView buyNowSoldHint;

  public BuyNowSoldBinding(@NonNull LinearLayout rootView, @NonNull Button btnBidBuyNowSold,
      @NonNull MaterialButton btnBuyNowSold, @NonNull Button btnMaxBidBuyNowSold,
      @NonNull TextView buyNowSoldHint) {
    this.rootView = rootView;
    this.btnBidBuyNowSold = btnBidBuyNowSold;
    this.btnBuyNowSold = btnBuyNowSold;
    this.btnMaxBidBuyNowSold = btnMaxBidBuyNowSold;
    this.buyNowSoldHint = buyNowSoldHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyNowSoldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of these blocks, and the first failure stops the rest; the id
    // variable is updated before each lookup so the error path can name the ID that was not found.
    missingId: {
      id = R.id.btnBidBuyNowSold;
      Button btnBidBuyNowSold = ViewBindings.findChildViewById(rootView, id);
      if (btnBidBuyNowSold == null) {
        break missingId;
      }

      id = R.id.btnBuyNowSold;
      MaterialButton btnBuyNowSold = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNowSold == null) {
        break missingId;
      }

      id = R.id.btnMaxBidBuyNowSold;
      Button btnMaxBidBuyNowSold = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxBidBuyNowSold == null) {
        break missingId;
      }

      id = R.id.tvBuyNowSoldHint;
      TextView buyNowSoldHint = ViewBindings.findChildViewById(rootView, id);
      if (buyNowSoldHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BuyNowSoldBinding((LinearLayout) rootView, btnBidBuyNowSold, btnBuyNowSold,
          btnMaxBidBuyNowSold, buyNowSoldHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
