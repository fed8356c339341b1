/*
 * Binds a form select row: a linear layout root holding a selected-state icon and a value text.
 * bind searches both children by id, icon first, and throws a NullPointerException carrying the
 * resource name of the first one it cannot find. Otherwise it casts the root to LinearLayout and
 * returns the binding.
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

public final class FormSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView formSelectedIcon;

  @NonNull
  public final TextView formSelectValue;

  public FormSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView formSelectedIcon,
      @NonNull TextView formSelectValue) {
    this.rootView = rootView;
    this.formSelectedIcon = formSelectedIcon;
    this.formSelectValue = formSelectValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so the caller must pass a view already inflated from the matching
   * layout; a root of another type fails the LinearLayout cast.
   */
  @NonNull
  public static FormSelectBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id at the first view that was not found.
    int id;
    missingId: {
      id = R.id.ivFormSelected;
      ImageView formSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (formSelectedIcon == null) {
        break missingId;
      }

      id = R.id.tvFormSelectValue;
      TextView formSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (formSelectValue == null) {
        break missingId;
      }

      return new FormSelectBinding((LinearLayout) rootView, formSelectedIcon, formSelectValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
