/*
 * Binds a row whose root is a SwipeRevealLayout holding three text views. No inflate is offered,
 * so the caller inflates the row itself and passes its root to bind. bind looks up the three
 * views, and a missing one ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.rendarel.android.R;

public final class AuctionItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final TextView tvAuctionName;

  @NonNull
  public final TextView tvPaddleNumber;

  @NonNull
  public final TextView tvRemoveAuctionData;

  public AuctionItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView tvAuctionName, @NonNull TextView tvPaddleNumber,
      @NonNull TextView tvRemoveAuctionData) {
    this.rootView = rootView;
    this.tvAuctionName = tvAuctionName;
    this.tvPaddleNumber = tvPaddleNumber;
    this.tvRemoveAuctionData = tvRemoveAuctionData;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order tvAuctionName, tvPaddleNumber, tvRemoveAuctionData, so if the last
   * two are both absent only tvPaddleNumber is named.
   */
  @NonNull
  public static AuctionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvAuctionName;
      TextView tvAuctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionName == null) {
        break missingId;
      }

      id = R.id.tvPaddleNumber;
      TextView tvPaddleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPaddleNumber == null) {
        break missingId;
      }

      id = R.id.tvRemoveAuctionData;
      TextView tvRemoveAuctionData = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAuctionData == null) {
        break missingId;
      }

      // The cast requires the passed view to be a SwipeRevealLayout; any other root throws
      // ClassCastException even when all three text views exist.
      return new AuctionItemBinding((SwipeRevealLayout) rootView, tvAuctionName, tvPaddleNumber,
          tvRemoveAuctionData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
