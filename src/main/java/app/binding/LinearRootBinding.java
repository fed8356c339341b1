/*
 * Wraps a view that must itself be a LinearLayout, with no children looked up. rootView and
 * rootAlias both hold that same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootAlias;

  public LinearRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootAlias) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView, before any cast. A view that is not a
    // LinearLayout throws ClassCastException on the next line.
    Objects.requireNonNull(rootView, "rootView");
    LinearLayout rootAlias = (LinearLayout) rootView;

    return new LinearRootBinding((LinearLayout) rootView, rootAlias);
  }
}
