/*
 * Binds a LinearLayout containing a share button: bind finds the button by the btnTicketShare ID,
 * reuses the root as rootLayout, and throws a NullPointerException naming that ID if the button is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field name differs from its layout ID, because bind fills it from R.id.btnTicketShare.
   */
  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final LinearLayout rootLayout;

  public TicketShareBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton shareButton,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTicketShare;
      MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // rootLayout and rootView are the same object, taken by cast; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new TicketShareBinding((LinearLayout) rootView, shareButton, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
