/*
 * Holds typed references to a bid history row: a LinearLayout root with a user logo and date,
 * time, user name and price text views. bind checks the five children in declaration order and
 * returns the holder, or throws a NullPointerException naming the first one it could not find.
 * There is no inflate method here, so callers pass a row that is already inflated.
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

public final class BidHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBidHistoryUserLogo;

  @NonNull
  public final TextView tvBidDate;

  @NonNull
  public final TextView tvBidTime;

  @NonNull
  public final TextView tvBidUserName;

  @NonNull
  public final TextView tvItemPrice;

  public BidHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBidHistoryUserLogo, @NonNull TextView tvBidDate,
      @NonNull TextView tvBidTime, @NonNull TextView tvBidUserName, @NonNull TextView tvItemPrice) {
    this.rootView = rootView;
    this.ivBidHistoryUserLogo = ivBidHistoryUserLogo;
    this.tvBidDate = tvBidDate;
    this.tvBidTime = tvBidTime;
    this.tvBidUserName = tvBidUserName;
    this.tvItemPrice = tvItemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BidHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the root only, so an ID set on the root
      // itself is not found here.
      id = R.id.ivBidHistoryUserLogo;
      ImageView ivBidHistoryUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBidHistoryUserLogo == null) {
        break missingId;
      }

      id = R.id.tvBidDate;
      TextView tvBidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBidDate == null) {
        break missingId;
      }

      id = R.id.tvBidTime;
      TextView tvBidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTime == null) {
        break missingId;
      }

      id = R.id.tvBidUserName;
      TextView tvBidUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvBidUserName == null) {
        break missingId;
      }

      // Lookups stop at the first null, so a row missing both tvBidTime and tvItemPrice reports
      // only tvBidTime.
      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      return new BidHistoryItemBinding((LinearLayout) rootView, ivBidHistoryUserLogo, tvBidDate,
          tvBidTime, tvBidUserName, tvItemPrice);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
