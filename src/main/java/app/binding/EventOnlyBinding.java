/*
 * Binds a LinearLayout root with two TextViews. bind, the only factory, looks up tvEventOnly and
 * then tvEventOnlyHint, and throws a NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventOnlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEventOnly;

  @NonNull
  public final TextView tvEventOnlyHint;

  /**
   * Stores both views unchecked; only bind guarantees they were found.
   */
  public EventOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEventOnly,
      @NonNull TextView tvEventOnlyHint) {
    this.rootView = rootView;
    this.tvEventOnly = tvEventOnly;
    this.tvEventOnlyHint = tvEventOnlyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventOnlyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tvEventOnly;
      TextView tvEventOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvEventOnly == null) {
        break missingId;
      }

      // Reached only if tvEventOnly was found. If both views are absent, the message names
      // tvEventOnly alone.
      id = R.id.tvEventOnlyHint;
      TextView tvEventOnlyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEventOnlyHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EventOnlyBinding((LinearLayout) rootView, tvEventOnly, tvEventOnlyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
