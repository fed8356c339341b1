/*
 * Binds a notification-permission step under a ConstraintLayout root: an enable button, an image,
 * a skip text and a body text. bind checks those four by id and throws a NullPointerException
 * naming the first missing one. The constructor also looks up accentView on its own, outside
 * bind's checks, so that field may be null. getRoot returns the root given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnableNotifications;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final TextView skipNotificationsStep;

  @NonNull
  public final TextView tvNotifications;

  /** The step's accent strip, coloured by the auction's theme. */
  public final View accentView;

  /**
   * accentView is not a parameter; every construction, including one made directly, reads it from
   * the passed root.
   */
  public NotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnableNotifications, @NonNull ImageView ivNotifications,
      @NonNull TextView skipNotificationsStep, @NonNull TextView tvNotifications) {
    this.rootView = rootView;
    this.btnEnableNotifications = btnEnableNotifications;
    this.ivNotifications = ivNotifications;
    this.skipNotificationsStep = skipNotificationsStep;
    this.tvNotifications = tvNotifications;
    // findViewById returns null when no view has this id, and nothing checks the result, so a
    // layout without accentView leaves this field null instead of throwing. Unlike bind's lookups,
    // findViewById also matches the root itself.
    this.accentView = rootView.findViewById(R.id.accentView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Only these four ids are required; their order decides which one the error names, starting
      // with btnEnableNotifications.
      id = R.id.btnEnableNotifications;
      MaterialButton btnEnableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableNotifications == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.skipNotificationsStep;
      TextView skipNotificationsStep = ViewBindings.findChildViewById(rootView, id);
      if (skipNotificationsStep == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      TextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; the constructor then runs
      // the accentView lookup.
      return new NotificationsBinding((ConstraintLayout) rootView, btnEnableNotifications,
          ivNotifications, skipNotificationsStep, tvNotifications);
    }
    // id is the last required id tried, so for example a missing tvNotifications is named here; a
    // missing accentView never reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
