/*
 * Binds a LinearLayout with two text views for the disabled live auction message. bind takes a
 * view that the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class LiveAuctionDisabledBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Comes from the id tvLiveAuctionDisabledMobile, while disabledMessageText comes from the same
   * id with a Text suffix.
   */
  @NonNull
  public final TextView disabledMessage;

  @NonNull
  public final TextView disabledMessageText;

  public LiveAuctionDisabledBinding(@NonNull LinearLayout root,
      @NonNull TextView disabledMessage, @NonNull TextView disabledMessageText) {
    this.root = root;
    this.disabledMessage = disabledMessage;
    this.disabledMessageText = disabledMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAuctionDisabledBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // If the first text view is missing, the second is never searched and the error names
    // tvLiveAuctionDisabledMobile.
    missingId: {
      id = R.id.tvLiveAuctionDisabledMobile;
      TextView disabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (disabledMessage == null) {
        break missingId;
      }

      id = R.id.tvLiveAuctionDisabledMobileText;
      TextView disabledMessageText = ViewBindings.findChildViewById(rootView, id);
      if (disabledMessageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type fails with ClassCastException.
      return new LiveAuctionDisabledBinding((LinearLayout) rootView, disabledMessage,
          disabledMessageText);
    }
    // A shared failure path for both lookups, keyed by whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
