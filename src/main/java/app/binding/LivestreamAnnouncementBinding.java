/*
 * Binds an announcement card under a FrameLayout root, with watch-now and watch-later controls, an
 * avatar, a close icon, and title and body texts. bind resolves the six children by ID in a fixed
 * sequence and passes them, with the cast root, to the constructor. getRoot returns that root. If
 * any child cannot be found, no binding is built and a NullPointerException names the first absent
 * ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LivestreamAnnouncementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnLivestreamAnnouncementWatchNow;

  @NonNull
  public final ImageView ivLivestreamAnnouncementAvatar;

  @NonNull
  public final ImageView ivServiceLivestreamAnnouncementClose;

  @NonNull
  public final TextView tvLivestreamAnnouncementText;

  @NonNull
  public final TextView tvLivestreamAnnouncementTitle;

  /**
   * Typed as TextView, while the watch-now control is a MaterialButton, so only TextView methods
   * apply to it without a cast.
   */
  @NonNull
  public final TextView tvLivestreamAnnouncementWatchLater;

  public LivestreamAnnouncementBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnLivestreamAnnouncementWatchNow,
      @NonNull ImageView ivLivestreamAnnouncementAvatar,
      @NonNull ImageView ivServiceLivestreamAnnouncementClose,
      @NonNull TextView tvLivestreamAnnouncementText,
      @NonNull TextView tvLivestreamAnnouncementTitle,
      @NonNull TextView tvLivestreamAnnouncementWatchLater) {
    this.rootView = rootView;
    this.btnLivestreamAnnouncementWatchNow = btnLivestreamAnnouncementWatchNow;
    this.ivLivestreamAnnouncementAvatar = ivLivestreamAnnouncementAvatar;
    this.ivServiceLivestreamAnnouncementClose = ivServiceLivestreamAnnouncementClose;
    this.tvLivestreamAnnouncementText = tvLivestreamAnnouncementText;
    this.tvLivestreamAnnouncementTitle = tvLivestreamAnnouncementTitle;
    this.tvLivestreamAnnouncementWatchLater = tvLivestreamAnnouncementWatchLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivestreamAnnouncementBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so its value at a break is the ID whose view was null.
    int id;
    missingId: {
      id = R.id.btnLivestreamAnnouncementWatchNow;
      // Each lookup searches only the descendants of rootView, so a view with the same ID
      // elsewhere in the window is not seen.
      MaterialButton btnLivestreamAnnouncementWatchNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLivestreamAnnouncementWatchNow == null) {
        break missingId;
      }

      id = R.id.ivLivestreamAnnouncementAvatar;
      ImageView ivLivestreamAnnouncementAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLivestreamAnnouncementAvatar == null) {
        break missingId;
      }

      id = R.id.ivServiceLivestreamAnnouncementClose;
      ImageView ivServiceLivestreamAnnouncementClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLivestreamAnnouncementClose == null) {
        break missingId;
      }

      id = R.id.tvLivestreamAnnouncementText;
      TextView tvLivestreamAnnouncementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamAnnouncementText == null) {
        break missingId;
      }

      id = R.id.tvLivestreamAnnouncementTitle;
      TextView tvLivestreamAnnouncementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tvLivestreamAnnouncementWatchLater;
      TextView tvLivestreamAnnouncementWatchLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamAnnouncementWatchLater == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new LivestreamAnnouncementBinding((FrameLayout) rootView,
          btnLivestreamAnnouncementWatchNow, ivLivestreamAnnouncementAvatar,
          ivServiceLivestreamAnnouncementClose, tvLivestreamAnnouncementText,
          tvLivestreamAnnouncementTitle, tvLivestreamAnnouncementWatchLater);
    }
    // Example: if the avatar and everything before it exist but the close icon does not, id equals
    // R.id.ivServiceLivestreamAnnouncementClose, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
