/*
 * Binds route_layout, a LinearLayout root with one required button. Either inflate overload builds
 * the layout and calls bind, which finds btnRoutsExit or throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class RouteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnRoutsExit;

  public RouteBinding(@NonNull LinearLayout rootView, @NonNull Button btnRoutsExit) {
    this.rootView = rootView;
    this.btnRoutsExit = btnRoutsExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Forms with no parent: the root is not attached and gets no layout parameters from a parent at
   * inflate time.
   */
  @NonNull
  public static RouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added to parent only on request, so the returned binding wraps the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.route_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnRoutsExit;
      Button btnRoutsExit = ViewBindings.findChildViewById(rootView, id);
      if (btnRoutsExit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new RouteBinding((LinearLayout) rootView, btnRoutsExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
