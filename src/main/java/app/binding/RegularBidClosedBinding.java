/*
 * Binds a LinearLayout with two material buttons and a text view, under ids
 * btnBidNowRegularClosed, btnMaxBidRegularClosed and tvRegularBidClosed. bind returns either a
 * complete binding or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegularBidClosedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stored as MaterialButton, so the views under both button ids must be MaterialButton or a
   * subclass for the casts in bind to succeed.
   */
  @NonNull
  public final MaterialButton bidNowButton;

  @NonNull
  public final MaterialButton maxBidButton;

  @NonNull
  public final TextView regularBidClosed;

  public RegularBidClosedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bidNowButton, @NonNull MaterialButton maxBidButton,
      @NonNull TextView regularBidClosed) {
    this.rootView = rootView;
    this.bidNowButton = bidNowButton;
    this.maxBidButton = maxBidButton;
    this.regularBidClosed = regularBidClosed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularBidClosedBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Three lookups run in field order. The first null result from a lookup ends the block with id
    // set to that lookup.
    missingId: {
      // If only the max-bid button is missing, the first check passes and id is then set to
      // btnMaxBidRegularClosed, so that name appears in the message.
      id = R.id.btnBidNowRegularClosed;
      MaterialButton bidNowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bidNowButton == null) {
        break missingId;
      }

      id = R.id.btnMaxBidRegularClosed;
      MaterialButton maxBidButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (maxBidButton == null) {
        break missingId;
      }

      id = R.id.tvRegularBidClosed;
      TextView regularBidClosed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regularBidClosed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups found a view.
      return new RegularBidClosedBinding((LinearLayout) rootView, bidNowButton, maxBidButton,
          regularBidClosed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
