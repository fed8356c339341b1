/*
 * Wraps an already-inflated form whose root is a LinearLayout and exposes its cancel image and
 * text field as final fields. The static bind looks each child up by id and stops at the first one
 * that is absent, throwing a NullPointerException that names that id. Otherwise it builds the
 * holder, and getRoot hands back the root that was given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AutocompleteFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final EditText etFormAutocompleteLimited;

  public AutocompleteFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull EditText etFormAutocompleteLimited) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etFormAutocompleteLimited = etFormAutocompleteLimited;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cancel image is looked up under id btnAutocompleteCancel, not btnCancel. A rootView that
   * is not a LinearLayout fails the final cast with ClassCastException.
   */
  @NonNull
  public static AutocompleteFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.btnAutocompleteCancel;
      ImageView btnCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etFormAutocompleteLimited;
      EditText etFormAutocompleteLimited = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFormAutocompleteLimited == null) {
        break missingId;
      }

      return new AutocompleteFormBinding((LinearLayout) rootView, btnCancel,
          etFormAutocompleteLimited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
