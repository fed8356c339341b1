/*
 * Binds a guest check-in list screen inflated from fragment_check_in_guests: a ConstraintLayout
 * root with a search EditText, a clear-search icon, a close icon, a background view and a
 * RecyclerView. inflate builds the tree and hands it to bind. bind resolves the five children in
 * order and returns the holder, or throws a NullPointerException naming the first ID it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TalvaRixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etGuestsSearch;

  /**
   * Held as a plain View, so only base View behaviour is available through this field.
   */
  @NonNull
  public final View guestListBackground;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivCloseGuestList;

  @NonNull
  public final RecyclerView rvGuestList;

  public TalvaRixBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etGuestsSearch, @NonNull View guestListBackground,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivCloseGuestList,
      @NonNull RecyclerView rvGuestList) {
    this.rootView = rootView;
    this.etGuestsSearch = etGuestsSearch;
    this.guestListBackground = guestListBackground;
    this.ivClearSearch = ivClearSearch;
    this.ivCloseGuestList = ivCloseGuestList;
    this.rvGuestList = rvGuestList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalvaRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand when attachToParent is true, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_in_guests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalvaRixBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failing ID out in id, while the success path returns
    // from inside the block.
    missingId: {
      id = R.id.etGuestsSearch;
      EditText etGuestsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etGuestsSearch == null) {
        break missingId;
      }

      id = R.id.guestListBackground;
      View guestListBackground = ViewBindings.findChildViewById(rootView, id);
      if (guestListBackground == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseGuestList;
      ImageView ivCloseGuestList = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGuestList == null) {
        break missingId;
      }

      id = R.id.rvGuestList;
      RecyclerView rvGuestList = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestList == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a ConstraintLayout, after all five
      // lookups have passed.
      return new TalvaRixBinding((ConstraintLayout) rootView, etGuestsSearch,
          guestListBackground, ivClearSearch, ivCloseGuestList, rvGuestList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
