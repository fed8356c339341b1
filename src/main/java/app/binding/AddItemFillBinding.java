/*
 * Gives typed access to the add-item form: four text inputs, an add button, a list and a spinner
 * inside a LinearLayout root. Inflation goes through the single three-argument inflate, which
 * creates the tree and passes its root to bind. bind resolves the seven children in order and
 * either builds the binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;

public final class AddItemFillBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton btnAddItem;

  @NonNull
  public final TextInputEditText etFairMarketValue;

  @NonNull
  public final TextInputEditText etItemDescription;

  @NonNull
  public final TextInputEditText etItemName;

  @NonNull
  public final TextInputEditText etTermsAndRestriction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  public AddItemFillBinding(@NonNull LinearLayout root, @NonNull MaterialButton btnAddItem,
      @NonNull TextInputEditText etFairMarketValue,
      @NonNull TextInputEditText etItemDescription, @NonNull TextInputEditText etItemName,
      @NonNull TextInputEditText etTermsAndRestriction, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinner) {
    this.root = root;
    this.btnAddItem = btnAddItem;
    this.etFairMarketValue = etFairMarketValue;
    this.etItemDescription = etItemDescription;
    this.etItemName = etItemName;
    this.etTermsAndRestriction = etTermsAndRestriction;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only this overload exists here, so callers always choose a parent and whether to attach. A
   * parent passed with attachToParent false still lets the inflater derive the root's layout
   * parameters from it.
   */
  @NonNull
  public static AddItemFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the LinearLayout root itself rather than the
    // parent, which bind casts.
    View root = inflater.inflate(R.layout.fragment_add_item_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemFillBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // A break from any lookup jumps past the return to the error path, with id set to the missing
    // view. When all seven views are present, the block returns and the error path never runs.
    missingId: {
      id = R.id.btnAddItem;
      MaterialButton btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.etFairMarketValue;
      TextInputEditText etFairMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (etFairMarketValue == null) {
        break missingId;
      }

      id = R.id.etItemDescription;
      TextInputEditText etItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (etItemDescription == null) {
        break missingId;
      }

      id = R.id.etItemName;
      TextInputEditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.etTermsAndRestriction;
      TextInputEditText etTermsAndRestriction = ViewBindings.findChildViewById(rootView, id);
      if (etTermsAndRestriction == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, since the child lookup does not match the view it
      // starts from.
      return new AddItemFillBinding((LinearLayout) rootView, btnAddItem, etFairMarketValue,
          etItemDescription, etItemName, etTermsAndRestriction, recyclerView, spinner);
    }
    // For example, a missing spinner leaves id at R.id.spinner, and that id's resource name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
