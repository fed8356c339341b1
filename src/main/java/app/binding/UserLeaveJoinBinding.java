/*
 * Binds the chat_item_user_leave_join layout, exposing its single text view inside a LinearLayout.
 * inflate builds the item, attaches it to the parent only when asked, and passes the root to bind.
 * bind throws a NullPointerException naming tvUserLeaveJoinInfo if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class UserLeaveJoinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView joinInfoText;

  public UserLeaveJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView joinInfoText) {
    this.rootView = rootView;
    this.joinInfoText = joinInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLeaveJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item root; a true flag with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.chat_item_user_leave_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLeaveJoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvUserLeaveJoinInfo;
      TextView joinInfoText = ViewBindings.findChildViewById(rootView, id);
      if (joinInfoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new UserLeaveJoinBinding((LinearLayout) rootView, joinInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
