/*
 * Binds a dashboard screen, a ConstraintLayout holding an admin text view and an EpoxyRecyclerView
 * list, either by inflating fragment_dashboard or from an existing view. inflate creates the tree
 * and hands it to bind, which looks up both children and throws an exception naming the first one
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class DashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the btnAdmin ID, although it is typed as a TextView.
   */
  @NonNull
  public final TextView adminButton;

  @NonNull
  public final EpoxyRecyclerView dashboardList;

  public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adminButton,
      @NonNull EpoxyRecyclerView dashboardList) {
    this.rootView = rootView;
    this.adminButton = adminButton;
    this.dashboardList = dashboardList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. The view is
    // added by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdmin;
      TextView adminButton = ViewBindings.findChildViewById(rootView, id);
      if (adminButton == null) {
        break missingId;
      }

      id = R.id.rvDashboard;
      EpoxyRecyclerView dashboardList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardList == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated or passed root is not a
      // ConstraintLayout.
      return new DashboardBinding((ConstraintLayout) rootView, adminButton, dashboardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
