/*
 * Typed holder for the service-broadcast layout: a ScrollView root with an OK button, avatar and
 * close images, and title and text views. bind resolves the five children by id, stops at the
 * first one that is absent, and throws with its resource name. Otherwise it casts the root to
 * ScrollView and returns the filled holder.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class ServiceBroadcastBinding implements ViewBinding {
  public final ScrollView rootView;

  public final MaterialButton btnServiceBroadcastOk;

  public final ImageView ivServiceBroadcastAvatar;

  public final ImageView ivServiceBroadcastClose;

  public final TextView tvServiceBroadcastText;

  public final TextView tvServiceBroadcastTitle;

  /**
   * Stores the references with no null checks. The two ImageView and two TextView parameters are
   * positional, so swapping avatar and close, or text and title, compiles but binds the wrong
   * views.
   */
  public ServiceBroadcastBinding(ScrollView rootView,
      MaterialButton btnServiceBroadcastOk,
      ImageView ivServiceBroadcastAvatar, ImageView ivServiceBroadcastClose,
      TextView tvServiceBroadcastText, TextView tvServiceBroadcastTitle) {
    this.rootView = rootView;
    this.btnServiceBroadcastOk = btnServiceBroadcastOk;
    this.ivServiceBroadcastAvatar = ivServiceBroadcastAvatar;
    this.ivServiceBroadcastClose = ivServiceBroadcastClose;
    this.tvServiceBroadcastText = tvServiceBroadcastText;
    this.tvServiceBroadcastTitle = tvServiceBroadcastTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ServiceBroadcastBinding bind(View rootView) {
    int id;
    // Each lookup assigns id first. If, say, ivServiceBroadcastClose is missing, the button and
    // avatar checks pass, id stays on the close id, and the two text lookups never run.
    missingId: {
      id = R.id.btnServiceBroadcastOk;
      MaterialButton btnServiceBroadcastOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnServiceBroadcastOk == null) {
        break missingId;
      }

      id = R.id.ivServiceBroadcastAvatar;
      ImageView ivServiceBroadcastAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBroadcastAvatar == null) {
        break missingId;
      }

      // Avatar and close are both plain ImageViews, so the casts cannot tell them apart; only the
      // id decides which field each view ends up in.
      id = R.id.ivServiceBroadcastClose;
      ImageView ivServiceBroadcastClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBroadcastClose == null) {
        break missingId;
      }

      id = R.id.tvServiceBroadcastText;
      TextView tvServiceBroadcastText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceBroadcastText == null) {
        break missingId;
      }

      id = R.id.tvServiceBroadcastTitle;
      TextView tvServiceBroadcastTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceBroadcastTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and the cast throws if it is not a ScrollView.
      return new ServiceBroadcastBinding((ScrollView) rootView, btnServiceBroadcastOk,
          ivServiceBroadcastAvatar, ivServiceBroadcastClose, tvServiceBroadcastText,
          tvServiceBroadcastTitle);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
