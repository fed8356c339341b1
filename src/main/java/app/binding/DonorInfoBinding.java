/*
 * Ties the fragment_donor_info layout to typed fields under a LinearLayout root: a save button, a
 * CountryCodePicker and five text inputs for company, email, first name, last name and phone.
 * Callers either inflate the layout through inflate, which then calls bind, or pass an existing
 * root to bind directly. bind checks the seven children one at a time and throws a
 * NullPointerException naming the first id it cannot find, so a holder exists only when every
 * field is filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;
import com.hbb20.CountryCodePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DonorInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText companyName;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputEditText phone;

  public DonorInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton saveButton,
      @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputEditText companyName,
      @NonNull TextInputEditText email, @NonNull TextInputEditText firstName,
      @NonNull TextInputEditText lastName, @NonNull TextInputEditText phone) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.countryCodePicker = countryCodePicker;
    this.companyName = companyName;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Field names drop the ids' prefixes; for example, btnSaveDonorInfo becomes saveButton and
   * etDonorEmail becomes email. The lookup order is save button, picker, then the five inputs, so
   * with both etDonorEmail and etDonorPhone absent the exception names etDonorEmail, the earlier
   * of the two.
   */
  @NonNull
  public static DonorInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.btnSaveDonorInfo;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker =
          (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etDonorCompanyName;
      TextInputEditText companyName =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.etDonorEmail;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.etDonorFirstName;
      TextInputEditText firstName =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.etDonorLastName;
      TextInputEditText lastName =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.etDonorPhone;
      TextInputEditText phone = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other root type
      // throws ClassCastException here rather than the missing-view exception.
      return new DonorInfoBinding((LinearLayout) rootView, saveButton, countryCodePicker,
          companyName, email, firstName, lastName, phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToRoot is kept false so inflate returns the layout root and not parent, which bind
   * needs. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DonorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_donor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
