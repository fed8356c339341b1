/*
 * Binds a layout consisting of one EpoxyRecyclerView, stored in both rootView and recyclerView as
 * the same instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class ExtendedBiddingBinding implements ViewBinding {
  public final EpoxyRecyclerView rootView;

  public final EpoxyRecyclerView recyclerView;

  public ExtendedBiddingBinding(EpoxyRecyclerView rootView, EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public EpoxyRecyclerView getRoot() {
    return rootView;
  }

  public static ExtendedBiddingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when requested, and
    // fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_extended_bidding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExtendedBiddingBinding bind(View rootView) {
    // Without this check a null would cast cleanly and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the recycler view.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;
    // A root of any type other than EpoxyRecyclerView fails the cast above with ClassCastException
    // before this line is reached.
    return new ExtendedBiddingBinding(recyclerView, recyclerView);
  }
}
