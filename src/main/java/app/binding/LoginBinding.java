/*
 * Binds the fragment_login layout, whose root is a TopAlertView holding entry fields, a
 * country-code spinner, a logo, a title and a next button. inflate builds the tree detached,
 * optionally adds it to parent, and calls bind. bind looks up each child in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. topAlertView is not looked up
 * but taken from the root, so it and rootView are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.rendarel.android.ui.TopAlertView;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final TopAlertView rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as AppCompatAutoCompleteTextView, so a plain EditText under this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView etAddressGoogleAdd;

  @NonNull
  public final EditText etAptUnit;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final Spinner spCountriesCodes;

  @NonNull
  public final ImageView startLogo;

  /**
   * bind fills this from rootView without searching, so it can never be the view reported missing.
   */
  @NonNull
  public final TopAlertView topAlertView;

  @NonNull
  public final TextView tvEnterAddressManuallyLogin;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same instance for rootView and topAlertView; the constructor itself does not
   * check that they match.
   */
  public LoginBinding(@NonNull TopAlertView rootView, @NonNull MaterialButton btnNext,
      @NonNull AppCompatAutoCompleteTextView etAddressGoogleAdd, @NonNull EditText etAptUnit,
      @NonNull EditText etEmail, @NonNull EditText etFirstName, @NonNull EditText etLastName,
      @NonNull EditText etPhoneNumber, @NonNull Spinner spCountriesCodes,
      @NonNull ImageView startLogo, @NonNull TopAlertView topAlertView,
      @NonNull TextView tvEnterAddressManuallyLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAddressGoogleAdd = etAddressGoogleAdd;
    this.etAptUnit = etAptUnit;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.spCountriesCodes = spCountriesCodes;
    this.startLogo = startLogo;
    this.topAlertView = topAlertView;
    this.tvEnterAddressManuallyLogin = tvEnterAddressManuallyLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TopAlertView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root. It is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btnNext, then the six entry fields starting with etAddressGoogleAdd, then
   * spCountriesCodes, startLogo, tvEnterAddressManuallyLogin and tvTitle. For example, if etEmail
   * and tvTitle are both missing, the message names etEmail.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etAddressGoogleAdd;
      AppCompatAutoCompleteTextView etAddressGoogleAdd = ViewBindings.findChildViewById(rootView, id);
      if (etAddressGoogleAdd == null) {
        break missingId;
      }

      id = R.id.etAptUnit;
      EditText etAptUnit = ViewBindings.findChildViewById(rootView, id);
      if (etAptUnit == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.spCountriesCodes;
      Spinner spCountriesCodes = ViewBindings.findChildViewById(rootView, id);
      if (spCountriesCodes == null) {
        break missingId;
      }

      id = R.id.startLogo;
      ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
      if (startLogo == null) {
        break missingId;
      }

      // This cast runs before the last two lookups, so a root that is not a TopAlertView fails
      // with ClassCastException even when those views exist. At this point id still holds the
      // startLogo id.
      TopAlertView topAlertView = (TopAlertView) rootView;

      id = R.id.tvEnterAddressManuallyLogin;
      TextView tvEnterAddressManuallyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterAddressManuallyLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, yielding the same object already stored in topAlertView.
      return new LoginBinding((TopAlertView) rootView, btnNext, etAddressGoogleAdd, etAptUnit,
          etEmail, etFirstName, etLastName, etPhoneNumber, spCountriesCodes, startLogo,
          topAlertView, tvEnterAddressManuallyLogin, tvTitle);
    }
    // Resolves the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
