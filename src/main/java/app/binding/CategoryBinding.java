/*
 * Holds typed references to the views of the category layout: the root ConstraintLayout, a nested
 * countdown binding and an Epoxy list. inflate builds the view tree and passes its root to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountdownTopBinding categoryTimer;

  @NonNull
  public final EpoxyRecyclerView rvCategory;

  public CategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownTopBinding categoryTimer, @NonNull EpoxyRecyclerView rvCategory) {
    this.rootView = rootView;
    this.categoryTimer = categoryTimer;
    this.rvCategory = rvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching
    // happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id set
    // to the first missing view.
    missingId: {
      id = R.id.categoryTimerLayout;
      View categoryTimer = ViewBindings.findChildViewById(rootView, id);
      if (categoryTimer == null) {
        break missingId;
      }
      // The timer subtree is wrapped in its own binding, so its children are reached through
      // categoryTimer rather than through this class.
      CountdownTopBinding binding_categoryTimer = CountdownTopBinding.bind(categoryTimer);

      id = R.id.rvCategory;
      EpoxyRecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new CategoryBinding((ConstraintLayout) rootView, binding_categoryTimer, rvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
