/*
 * Wraps the shipping-address layout so callers reach its submit button, address and apartment
 * inputs, toolbar and an included progress layout through typed fields instead of repeated
 * lookups. Either inflate method builds the layout and hands the root to bind. bind looks up every
 * required view in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names that resource. bind can also be called on a view inflated
 * elsewhere, and the constructor only stores what it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarel.android.R;

public final class AddShippingAddressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatAutoCompleteTextView addressInput;

  @NonNull
  public final EditText aptInput;

  @NonNull
  public final TextInputLayout aptLayout;

  /**
   * Holds the result of passing the progressRoot view to FrameRootBinding.bind, not the raw view.
   */
  @NonNull
  public final FrameRootBinding progressLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  public AddShippingAddressBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton submitButton, @NonNull AppCompatAutoCompleteTextView addressInput,
      @NonNull EditText aptInput, @NonNull TextInputLayout aptLayout,
      @NonNull FrameRootBinding progressLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.addressInput = addressInput;
    this.aptInput = aptInput;
    this.aptLayout = aptLayout;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached, so
    // the addView branch cannot run.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when asked to attach, so the inflated root is returned
    // rather than the parent; passing the parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.activity_new_add_shipping_address, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddShippingAddressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup writes id before searching, so a break leaves id at the first view not found,
    // and later views are never looked up.
    missingId: {
      id = R.id.btnSubmitAddressChanges;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.etAddress;
      AppCompatAutoCompleteTextView addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.etAptAdd;
      EditText aptInput = ViewBindings.findChildViewById(rootView, id);
      if (aptInput == null) {
        break missingId;
      }

      id = R.id.etAptLayoutAdd;
      TextInputLayout aptLayout = ViewBindings.findChildViewById(rootView, id);
      if (aptLayout == null) {
        break missingId;
      }

      id = R.id.progressRoot;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The included layout is wrapped right after it is found, before the toolbar lookup runs.
      FrameRootBinding binding_progressLayout = FrameRootBinding.bind(progressLayout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and the missing-view
      // handling does not catch it.
      return new AddShippingAddressBinding((FrameLayout) rootView, submitButton, addressInput,
          aptInput, aptLayout, binding_progressLayout, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
