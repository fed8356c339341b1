/*
 * Binds a LinearLayout holding a clock ImageView and a countdown TextView. It checks both by id
 * and throws a NullPointerException that names the first one absent. There is only bind, so the
 * caller must inflate the layout first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountdownBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final TextView countdown;

  public CountdownBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView clockIcon,
      @NonNull TextView countdown) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownBottomBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // The icon is checked before the text, so if both are missing only ivClockBottom is reported.
    missingId: {
      id = R.id.ivClockBottom;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.tvCountdownBottom;
      TextView countdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. The root must be a LinearLayout for this cast
      // to succeed.
      return new CountdownBottomBinding((LinearLayout) rootView, clockIcon, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
