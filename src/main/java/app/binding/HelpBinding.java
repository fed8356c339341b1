/*
 * Binds a FrameLayout root holding a ProgressBar, a RecyclerView and an overlay view that is
 * wrapped in SimpleRootBinding. The field names differ from their ids: helpProgress comes from
 * cpb_help, overlay from geneticsOverlap and helpList from lv_help. inflate builds the tree and
 * calls bind, which throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HelpBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar helpProgress;

  /**
   * Holds a nested binding, not the overlay view itself. Its getRoot returns the LinearLayout
   * found under geneticsOverlap.
   */
  @NonNull
  public final SimpleRootBinding overlay;

  @NonNull
  public final RecyclerView helpList;

  public HelpBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar helpProgress,
      @NonNull SimpleRootBinding overlay, @NonNull RecyclerView helpList) {
    this.rootView = rootView;
    this.helpProgress = helpProgress;
    this.overlay = overlay;
    this.helpList = helpList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This is the only inflate overload here, and attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cpb_help;
      ProgressBar helpProgress = ViewBindings.findChildViewById(rootView, id);
      if (helpProgress == null) {
        break missingId;
      }

      id = R.id.geneticsOverlap;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // SimpleRootBinding.bind casts this view to LinearLayout, so a geneticsOverlap view of
      // another type throws ClassCastException here.
      SimpleRootBinding binding_overlay = SimpleRootBinding.bind(overlay);

      id = R.id.lv_help;
      RecyclerView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new HelpBinding((FrameLayout) rootView, helpProgress, binding_overlay, helpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
