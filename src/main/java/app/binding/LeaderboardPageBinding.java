/*
 * Binds a LinearLayout root holding a ProgressView and two TextViews whose field names differ from
 * their ids. pageRaisedProgress comes from pvLeaderboardPageRaised, pageRaisedText from
 * tvLeaderboardPageRaised and percentageText from tvLeaderboardPercentage. bind is the only
 * factory and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;
import com.skydoves.progressview.ProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeaderboardPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressView pageRaisedProgress;

  @NonNull
  public final TextView pageRaisedText;

  @NonNull
  public final TextView percentageText;

  /**
   * Stores the views unchecked; bind is what guarantees they exist.
   */
  public LeaderboardPageBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressView pageRaisedProgress, @NonNull TextView pageRaisedText,
      @NonNull TextView percentageText) {
    this.rootView = rootView;
    this.pageRaisedProgress = pageRaisedProgress;
    this.pageRaisedText = pageRaisedText;
    this.percentageText = percentageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The variable is typed ProgressView, so a view with this id of another type throws
      // ClassCastException at the assignment.
      id = R.id.pvLeaderboardPageRaised;
      ProgressView pageRaisedProgress = ViewBindings.findChildViewById(rootView, id);
      if (pageRaisedProgress == null) {
        break missingId;
      }

      id = R.id.tvLeaderboardPageRaised;
      TextView pageRaisedText = ViewBindings.findChildViewById(rootView, id);
      if (pageRaisedText == null) {
        break missingId;
      }

      id = R.id.tvLeaderboardPercentage;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LeaderboardPageBinding((LinearLayout) rootView, pageRaisedProgress,
          pageRaisedText, percentageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
