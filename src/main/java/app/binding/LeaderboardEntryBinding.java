/*
 * Binds one leaderboard row: a LinearLayout root with an arrow image, a page image, name and
 * position TextViews, and an included component exposed through a nested LeaderboardPageBinding.
 * bind checks the five children in order; the included one is bound by passing its root to
 * LeaderboardPageBinding.bind. The first missing child stops the search and is named in a
 * NullPointerException.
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

public final class LeaderboardEntryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView pageImage;

    @NonNull
    public final LeaderboardPageBinding thermometer;

    @NonNull
    public final TextView fundraiserNameText;

    @NonNull
    public final TextView positionText;

    public LeaderboardEntryBinding(@NonNull LinearLayout rootView,
                                   @NonNull ImageView arrowImage,
                                   @NonNull ImageView pageImage,
                                   @NonNull LeaderboardPageBinding thermometer,
                                   @NonNull TextView fundraiserNameText,
                                   @NonNull TextView positionText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.pageImage = pageImage;
        this.thermometer = thermometer;
        this.fundraiserNameText = fundraiserNameText;
        this.positionText = positionText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LeaderboardEntryBinding bind(@NonNull View rootView) {
        // Holds the id of the current search so a break reports exactly the child that failed.
        int id;
        missingId:
        {
            id = R.id.ivLeaderboardPageArrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.ivLeaderboardPageImage;
            ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
            if (pageImage == null) {
                break missingId;
            }

            id = R.id.leaderboardEntryThermometerComponent;
            // Starts as null and is only assigned when the included view is found; otherwise
            // control leaves the block, so a null thermometer never reaches the constructor.
            LeaderboardPageBinding thermometer = null;
            View thermometerView = ViewBindings.findChildViewById(rootView, id);
            if (thermometerView != null) {
                // The included root is handed to the nested binding's bind, so the row reaches the
                // component's inner views through that object.
                thermometer = LeaderboardPageBinding.bind(thermometerView);
            } else {
                break missingId;
            }

            // Text lookups follow the nested bind, so a missing thermometer view is reported
            // before any missing text view.
            id = R.id.tvLeaderboardFundraiserName;
            TextView fundraiserNameText = ViewBindings.findChildViewById(rootView, id);
            if (fundraiserNameText == null) {
                break missingId;
            }

            id = R.id.tvLeaderboardPosition;
            TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LeaderboardEntryBinding((LinearLayout) rootView, arrowImage, pageImage,
                    thermometer, fundraiserNameText, positionText);
        }
        // Only reached by a break; id then names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
