/*
 * Wraps the fragment_admin_tools layout. inflate builds the view tree and hands its root to bind,
 * which finds the two LinearLayout children by id and keeps them in final fields next to the root.
 * A missing child stops binding with a NullPointerException naming that id, so a binding object
 * only exists once every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class AdminToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddItem;

  @NonNull
  public final LinearLayout btnLantaVel;

  public AdminToolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAddItem,
      @NonNull LinearLayout btnLantaVel) {
    this.rootView = rootView;
    this.btnAddItem = btnAddItem;
    this.btnLantaVel = btnLantaVel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attach false lets the parent supply layout params,
    // and the attach step below stays under this method's control. With attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_admin_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminToolsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      id = R.id.btnAddItem;
      LinearLayout btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnLantaVel;
      LinearLayout btnLantaVel = ViewBindings.findChildViewById(rootView, id);
      if (btnLantaVel == null) {
        break missingId;
      }

      return new AdminToolsBinding((LinearLayout) rootView, btnAddItem, btnLantaVel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
