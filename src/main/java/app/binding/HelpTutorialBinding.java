/*
 * Binds an existing view that contains a help-tutorial button. There is no inflate method, so the
 * caller supplies a view already built, and bind throws a NullPointerException naming
 * btn_help_tutorial if that button is not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class HelpTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton helpTutorialButton;

  public HelpTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton helpTutorialButton) {
    this.rootView = rootView;
    this.helpTutorialButton = helpTutorialButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpTutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With only one lookup, a break can only mean the button was missing.
    missingId: {
      id = R.id.btn_help_tutorial;
      MaterialButton helpTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (helpTutorialButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new HelpTutorialBinding((LinearLayout) rootView, helpTutorialButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
