/*
 * Binds the favorites screen layout, whose top view is itself an EpoxyRecyclerView, so the root
 * and the list field refer to one object. inflate builds the tree from the layout and passes it to
 * bind, which only checks for null and casts the root.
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

public final class FavoritesBinding implements ViewBinding {
  @NonNull
  public final EpoxyRecyclerView rootView;

  @NonNull
  public final EpoxyRecyclerView favoritesList;

  public FavoritesBinding(@NonNull EpoxyRecyclerView rootView,
      @NonNull EpoxyRecyclerView favoritesList) {
    this.rootView = rootView;
    this.favoritesList = favoritesList;
  }

  @Override
  @NonNull
  public EpoxyRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is rejected here with an exception that
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EpoxyRecyclerView favoritesList = (EpoxyRecyclerView) rootView;

    return new FavoritesBinding((EpoxyRecyclerView) rootView, favoritesList);
  }
}
