/*
 * Holds the views of the guest-details edit form: first name, last name, email and phone fields, a
 * country-code spinner, a save button, a close image and a cancel text, all under a ScrollView
 * root. bind resolves the required children by id in a fixed order and throws with the first
 * missing id's resource name. The root is exposed twice, once as rootView and once as
 * guestChangesScrollView, and both fields refer to the same object when built through bind.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;

public final class EditGuestInfoBinding implements ViewBinding {
  public final ScrollView rootView;

  public final Button btnSaveGuestChanges;

  public final TextInputEditText etEmail;

  public final TextInputEditText etFirstName;

  public final TextInputEditText etLastName;

  public final TextInputEditText etPhone;

  /**
   * When built through bind this is the root itself, not a separate view found by id, so it is
   * never null there, and scrolling or changing it acts on rootView.
   */
  public final ScrollView guestChangesScrollView;

  public final ImageView ivEditGuestClose;

  public final Spinner spGuestCountryCode;

  public final TextView tvEditGuestInfoCancel;

  /**
   * Assigns the references as given with no null checks. The four TextInputEditText parameters are
   * positional, so swapping email and phone, for example, compiles but binds the wrong fields.
   */
  public EditGuestInfoBinding(ScrollView rootView, Button btnSaveGuestChanges,
      TextInputEditText etEmail, TextInputEditText etFirstName,
      TextInputEditText etLastName, TextInputEditText etPhone,
      ScrollView guestChangesScrollView, ImageView ivEditGuestClose,
      Spinner spGuestCountryCode, TextView tvEditGuestInfoCancel) {
    this.rootView = rootView;
    this.btnSaveGuestChanges = btnSaveGuestChanges;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.guestChangesScrollView = guestChangesScrollView;
    this.ivEditGuestClose = ivEditGuestClose;
    this.spGuestCountryCode = spGuestCountryCode;
    this.tvEditGuestInfoCancel = tvEditGuestInfoCancel;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static EditGuestInfoBinding bind(View rootView) {
    int id;
    // Every step stores its id in id before the lookup, so the message after the block always
    // names the view that failed. Views later in the sequence are not checked once one is missing.
    missingId: {
      id = R.id.btnSaveGuestChanges;
      Button btnSaveGuestChanges = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveGuestChanges == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // There is no lookup or null check for this view, because the root is the scroll view
      // itself. If the root is not a ScrollView, this cast throws ClassCastException before
      // ivEditGuestClose and the later ids are checked.
      ScrollView guestChangesScrollView = (ScrollView) rootView;

      id = R.id.ivEditGuestClose;
      ImageView ivEditGuestClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditGuestClose == null) {
        break missingId;
      }

      id = R.id.spGuestCountryCode;
      Spinner spGuestCountryCode = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spGuestCountryCode == null) {
        break missingId;
      }

      id = R.id.tvEditGuestInfoCancel;
      TextView tvEditGuestInfoCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditGuestInfoCancel == null) {
        break missingId;
      }

      // The root is cast again here and passed as both the first and the seventh argument.
      return new EditGuestInfoBinding((ScrollView) rootView, btnSaveGuestChanges, etEmail,
          etFirstName, etLastName, etPhone, guestChangesScrollView, ivEditGuestClose,
          spGuestCountryCode, tvEditGuestInfoCancel);
    }
    // Reports the last id tried, by resource name, as the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
