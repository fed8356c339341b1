/*
 * Wraps an inflated layout whose two MaterialButton children are exposed as final fields, so
 * callers skip repeated id lookups. inflate builds the view tree and hands it to bind. bind looks
 * up each button by id and either builds the binding or throws, naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddItemMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDonatingItem;

  @NonNull
  public final MaterialButton btnNotTheDonor;

  public AddItemMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDonatingItem, @NonNull MaterialButton btnNotTheDonor) {
    this.rootView = rootView;
    this.btnDonatingItem = btnDonatingItem;
    this.btnNotTheDonor = btnNotTheDonor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent. The attaching itself happens separately just below.
    View root = inflater.inflate(R.layout.fragment_add_item_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnDonatingItem;
      MaterialButton btnDonatingItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDonatingItem == null) {
        break missingId;
      }

      id = R.id.btnNotTheDonor;
      MaterialButton btnNotTheDonor = ViewBindings.findChildViewById(rootView, id);
      if (btnNotTheDonor == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddItemMainBinding((LinearLayout) rootView, btnDonatingItem, btnNotTheDonor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
