/*
 * Provides typed references to a lot status block's comment, member count and status text views
 * inside an existing LinearLayout. bind looks them up in that order; on the first miss it throws a
 * NullPointerException carrying the missing view's resource name. There is no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class LotStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView membersCountText;

  @NonNull
  public final TextView lotStatusText;

  public LotStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText,
      @NonNull TextView membersCountText, @NonNull TextView lotStatusText) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.membersCountText = membersCountText;
    this.lotStatusText = lotStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters only for error reporting: if both the comment and status views are missing,
    // tvFundraiserComment is the one named.
    missingId: {
      id = R.id.tvFundraiserComment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.tvFundraiserMembersCount;
      TextView membersCountText = ViewBindings.findChildViewById(rootView, id);
      if (membersCountText == null) {
        break missingId;
      }

      id = R.id.tvLotStatus;
      TextView lotStatusText = ViewBindings.findChildViewById(rootView, id);
      if (lotStatusText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new LotStatusBinding((LinearLayout) rootView, commentText, membersCountText,
          lotStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
