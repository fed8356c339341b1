/*
 * Binds a LinearLayout row holding an arrow image and a title text, found by ids iv_help_arrow and
 * tv_help_title. bind is the single way in: it takes an already-inflated row, looks up both
 * children, and throws a NullPointerException naming the first absent id, checking the arrow
 * before the title.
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

public final class HelpItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView helpArrow;

  @NonNull
  public final TextView title;

  public HelpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpArrow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.helpArrow = helpArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.iv_help_arrow;
      ImageView helpArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpArrow == null) {
        break missingId;
      }

      id = R.id.tv_help_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must itself be a LinearLayout or this
      // cast throws ClassCastException.
      return new HelpItemBinding((LinearLayout) rootView, helpArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
