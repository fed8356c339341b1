/*
 * Binds the "my info" page: a ScrollView root holding five text inputs, a country-code spinner, a
 * bid-confirmation switch, two PIN labels, a logout label and a submit button. inflate creates the
 * tree from R.layout.fragment_page_my_info and always passes its root to bind. bind resolves all
 * eleven children in field order and throws a NullPointerException naming the first missing id.
 * The cast to ScrollView happens only after every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;

public final class MyInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * A TextView rather than a button, so logout handling depends on a click listener set by the
   * caller.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final MaterialButton btnSubmitChanges;

  @NonNull
  public final TextInputEditText etDisplayName;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  /**
   * Its entries come from whatever adapter the caller sets. This class only exposes the widget.
   */
  @NonNull
  public final Spinner spCountriesCodes;

  /**
   * A SwitchMaterial, so its checked state is read and set through the CompoundButton API.
   */
  @NonNull
  public final SwitchMaterial swBidConfirmation;

  /**
   * tvUserPin and tvUserPinLabel are separate views, so showing or hiding the PIN means handling
   * both fields.
   */
  @NonNull
  public final TextView tvUserPin;

  @NonNull
  public final TextView tvUserPinLabel;

  /**
   * All twelve arguments are stored as given, with no checks. Callers other than bind must pass
   * views from the same layout.
   */
  public MyInfoBinding(@NonNull ScrollView rootView, @NonNull TextView btnLogout,
      @NonNull MaterialButton btnSubmitChanges, @NonNull TextInputEditText etDisplayName,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPhone,
      @NonNull Spinner spCountriesCodes, @NonNull SwitchMaterial swBidConfirmation,
      @NonNull TextView tvUserPin, @NonNull TextView tvUserPinLabel) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSubmitChanges = btnSubmitChanges;
    this.etDisplayName = etDisplayName;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.spCountriesCodes = spCountriesCodes;
    this.swBidConfirmation = swBidConfirmation;
    this.tvUserPin = tvUserPin;
    this.tvUserPinLabel = tvUserPinLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params without adding the view.
    // The add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_page_my_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven lookups sets id first, so a break reports the exact view that was
    // missing.
    missingId: {
      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSubmitChanges;
      MaterialButton btnSubmitChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitChanges == null) {
        break missingId;
      }

      // The five text fields are looked up one after another. Example: with etDisplayName and
      // etPhone both absent, only etDisplayName is reported, because the search stops at the first
      // miss.
      id = R.id.etDisplayName;
      TextInputEditText etDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The spinner is found by id like the others, but populating it is left to the caller.
      id = R.id.spCountriesCodes;
      Spinner spCountriesCodes = ViewBindings.findChildViewById(rootView, id);
      if (spCountriesCodes == null) {
        break missingId;
      }

      id = R.id.swBidConfirmation;
      SwitchMaterial swBidConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (swBidConfirmation == null) {
        break missingId;
      }

      id = R.id.tvUserPin;
      TextView tvUserPin = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPin == null) {
        break missingId;
      }

      id = R.id.tvUserPinLabel;
      TextView tvUserPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPinLabel == null) {
        break missingId;
      }

      // A root other than a ScrollView throws ClassCastException here, after all lookups have
      // passed.
      return new MyInfoBinding((ScrollView) rootView, btnLogout, btnSubmitChanges, etDisplayName,
          etEmail, etFirstName, etLastName, etPhone, spCountriesCodes, swBidConfirmation, tvUserPin,
          tvUserPinLabel);
    }
    // Resolves id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
