/*
 * Binds a layout whose root is a SwipeRevealLayout with two TextViews, tvOrganizationName and
 * tvRemoveOrganizationData. Callers pass an inflated root to bind, the only factory. bind finds
 * both views by id and throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrganizationItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final TextView tvOrganizationName;

  @NonNull
  public final TextView tvRemoveOrganizationData;

  public OrganizationItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView tvOrganizationName, @NonNull TextView tvRemoveOrganizationData) {
    this.rootView = rootView;
    this.tvOrganizationName = tvOrganizationName;
    this.tvRemoveOrganizationData = tvRemoveOrganizationData;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    // Returns the root typed as SwipeRevealLayout, so callers can use its own methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static OrganizationItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tvOrganizationName;
      TextView tvOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationName == null) {
        break missingId;
      }

      // Reached only once tvOrganizationName was found.
      id = R.id.tvRemoveOrganizationData;
      TextView tvRemoveOrganizationData = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveOrganizationData == null) {
        break missingId;
      }

      // The root must be a SwipeRevealLayout; any other root type throws ClassCastException.
      return new OrganizationItemBinding((SwipeRevealLayout) rootView, tvOrganizationName,
          tvRemoveOrganizationData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
