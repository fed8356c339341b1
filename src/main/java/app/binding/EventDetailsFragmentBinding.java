/*
 * Wraps a layout whose root is a single EpoxyRecyclerView. rootView and recyclerView refer to the
 * same object, so bind needs no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class EventDetailsFragmentBinding implements ViewBinding {
  public final EpoxyRecyclerView rootView;

  public final EpoxyRecyclerView recyclerView;

  public EventDetailsFragmentBinding(EpoxyRecyclerView rootView, EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public EpoxyRecyclerView getRoot() {
    return rootView;
  }

  public static EventDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the recycler itself, not the parent, becomes the root; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventDetailsFragmentBinding bind(View rootView) {
    // Checks null explicitly because casting null succeeds, and the constructor would otherwise
    // store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the recycler view.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;
    return new EventDetailsFragmentBinding(recyclerView, recyclerView);
  }
}
