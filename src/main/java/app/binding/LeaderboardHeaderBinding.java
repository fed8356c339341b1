/*
 * Holds the LinearLayout root of the leaderboard header together with its two TextViews. bind
 * finds both by id, in the order order-by then top, and throws with the first missing id's
 * resource name.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.android.R;

public final class LeaderboardHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Bound from R.id.tvLeaderboardOrderBy; topLabel below comes from R.id.tvTopCategory, so neither
   * field name matches its layout id.
   */
  public final TextView orderByLabel;

  public final TextView topLabel;

  public LeaderboardHeaderBinding(LinearLayout rootView,
      TextView orderByLabel, TextView topLabel) {
    this.rootView = rootView;
    this.orderByLabel = orderByLabel;
    this.topLabel = topLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LeaderboardHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvLeaderboardOrderBy;
      TextView orderByLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderByLabel == null) {
        break missingId;
      }

      id = R.id.tvTopCategory;
      TextView topLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LeaderboardHeaderBinding((LinearLayout) rootView, orderByLabel, topLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
