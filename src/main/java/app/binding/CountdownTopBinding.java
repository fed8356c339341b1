/*
 * Binds a countdown header row: bind finds a clock image and a countdown label under the given
 * LinearLayout root, or throws a NullPointerException naming the first of them that is missing.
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

public final class CountdownTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from ivClockTop, and countdownText below from tvCountdownTop.
   */
  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final TextView countdownText;

  public CountdownTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView clockIcon,
      @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownTopBinding bind(@NonNull View rootView) {
    int id;
    // With ivClockTop absent the break happens at once, so the error names ivClockTop even if
    // tvCountdownTop is also missing.
    missingId: {
      id = R.id.ivClockTop;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.tvCountdownTop;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CountdownTopBinding((LinearLayout) rootView, clockIcon, countdownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
