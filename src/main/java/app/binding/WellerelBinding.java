/*
 * Binds a layout whose root is itself an Epoxy recycler view, so there are no children to look up.
 * inflate creates the view, and bind wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class WellerelBinding implements ViewBinding {
  @NonNull
  public final EpoxyRecyclerView root;

  /**
   * The same object as root, exposed under a second name.
   */
  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public WellerelBinding(@NonNull EpoxyRecyclerView root,
      @NonNull EpoxyRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public EpoxyRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static WellerelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the recycler view itself, which bind casts; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wellerel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WellerelBinding bind(@NonNull View rootView) {
    // A null rootView throws with the message rootView instead of reaching the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast instead of looked up, because the recycler view is the root; any other root type throws
    // ClassCastException.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;

    return new WellerelBinding((EpoxyRecyclerView) rootView, recyclerView);
  }
}
