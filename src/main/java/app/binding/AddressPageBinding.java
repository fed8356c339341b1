/*
 * Gives typed access to the views of the fragment_page_address layout: a submit button, an
 * autocomplete address field, an apartment field with its TextInputLayout, and a manual-entry text
 * view. inflate builds the view tree and passes its root to bind. bind looks up each required
 * child by id, then either returns a filled instance or throws. Every field is set once in the
 * constructor, and getRoot returns the FrameLayout the other views were found under.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarel.android.R;

public final class AddressPageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton btnSubmitAddressChanges;

  public final AppCompatAutoCompleteTextView etAddress;

  public final EditText etApt;

  public final TextInputLayout etAptLayout;

  public final TextView tvEnterAddressManually;

  /**
   * Stores the references as given, with no null checks; only the bind path guarantees that each
   * one is non-null.
   */
  public AddressPageBinding(FrameLayout rootView,
      MaterialButton btnSubmitAddressChanges,
      AppCompatAutoCompleteTextView etAddress, EditText etApt,
      TextInputLayout etAptLayout, TextView tvEnterAddressManually) {
    this.rootView = rootView;
    this.btnSubmitAddressChanges = btnSubmitAddressChanges;
    this.etAddress = etAddress;
    this.etApt = etApt;
    this.etAptLayout = etAptLayout;
    this.tvEnterAddressManually = tvEnterAddressManually;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AddressPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout parameters
    // and attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_page_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressPageBinding bind(View rootView) {
    int id;
    // Each step writes its id into id before searching. A break therefore leaves id naming the
    // first required view that was not found, and the views after it are never checked.
    missingId: {
      id = R.id.btnSubmitAddressChanges;
      MaterialButton btnSubmitAddressChanges = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitAddressChanges == null) {
        break missingId;
      }

      id = R.id.etAddress;
      AppCompatAutoCompleteTextView etAddress = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etApt;
      EditText etApt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etApt == null) {
        break missingId;
      }

      id = R.id.etAptLayout;
      TextInputLayout etAptLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etAptLayout == null) {
        break missingId;
      }

      id = R.id.tvEnterAddressManually;
      TextView tvEnterAddressManually = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnterAddressManually == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a FrameLayout, so bind
      // only accepts a root of this layout's type.
      return new AddressPageBinding((FrameLayout) rootView, btnSubmitAddressChanges, etAddress,
          etApt, etAptLayout, tvEnterAddressManually);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
