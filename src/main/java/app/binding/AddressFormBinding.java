/*
 * Binds a form layout: a LinearLayout root holding a save button, five EditTexts, an icon, a
 * country Spinner and two TextViews. Callers either inflate the layout through one of the two
 * inflate overloads or bind an existing root. Both paths end in bind, which resolves all ten
 * children by id in a fixed order before building the instance. The first child not found stops
 * the lookups and becomes a NullPointerException naming its resource, so a partly matching layout
 * never yields a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is set once in the constructor. All of them are non-null whenever the instance comes
 * from bind, because bind checks every lookup first.
 */
public final class AddressFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveAddressForm;

  @NonNull
  public final EditText etAptUnitForm;

  @NonNull
  public final EditText etCityForm;

  @NonNull
  public final EditText etPostalCodeForm;

  @NonNull
  public final EditText etStateProvinceForm;

  @NonNull
  public final EditText etStreetAddress;

  @NonNull
  public final ImageView ivAddressFormIcon;

  @NonNull
  public final Spinner spCountryForm;

  @NonNull
  public final TextView tvAddressFormHeader;

  @NonNull
  public final TextView tvCancelForm;

  /**
   * Stores the views as given without checking them. bind is the path that guarantees every
   * argument was actually found.
   */
  public AddressFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveAddressForm, @NonNull EditText etAptUnitForm,
      @NonNull EditText etCityForm, @NonNull EditText etPostalCodeForm,
      @NonNull EditText etStateProvinceForm, @NonNull EditText etStreetAddress,
      @NonNull ImageView ivAddressFormIcon, @NonNull Spinner spCountryForm,
      @NonNull TextView tvAddressFormHeader, @NonNull TextView tvCancelForm) {
    this.rootView = rootView;
    this.btnSaveAddressForm = btnSaveAddressForm;
    this.etAptUnitForm = etAptUnitForm;
    this.etCityForm = etCityForm;
    this.etPostalCodeForm = etPostalCodeForm;
    this.etStateProvinceForm = etStateProvinceForm;
    this.etStreetAddress = etStreetAddress;
    this.ivAddressFormIcon = ivAddressFormIcon;
    this.spCountryForm = spCountryForm;
    this.tvAddressFormHeader = tvAddressFormHeader;
    this.tvCancelForm = tvCancelForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached. With a null parent and no attach, the root's layout
    // attributes get no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params. The manual addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. If both etCityForm and
      // spCountryForm are absent, only etCityForm is reported, because the first null breaks out
      // of the block.
      id = R.id.btnSaveAddressForm;
      MaterialButton btnSaveAddressForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAddressForm == null) {
        break missingId;
      }

      id = R.id.etAptUnitForm;
      EditText etAptUnitForm = ViewBindings.findChildViewById(rootView, id);
      if (etAptUnitForm == null) {
        break missingId;
      }

      id = R.id.etCityForm;
      EditText etCityForm = ViewBindings.findChildViewById(rootView, id);
      if (etCityForm == null) {
        break missingId;
      }

      id = R.id.etPostalCodeForm;
      EditText etPostalCodeForm = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCodeForm == null) {
        break missingId;
      }

      id = R.id.etStateProvinceForm;
      EditText etStateProvinceForm = ViewBindings.findChildViewById(rootView, id);
      if (etStateProvinceForm == null) {
        break missingId;
      }

      id = R.id.etStreetAddress;
      EditText etStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (etStreetAddress == null) {
        break missingId;
      }

      id = R.id.ivAddressFormIcon;
      ImageView ivAddressFormIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressFormIcon == null) {
        break missingId;
      }

      id = R.id.spCountryForm;
      // The lookup result is cast by assignment to the variable's type. A view with this id that
      // is not a Spinner throws ClassCastException here rather than reaching the missing-id error.
      Spinner spCountryForm = ViewBindings.findChildViewById(rootView, id);
      if (spCountryForm == null) {
        break missingId;
      }

      id = R.id.tvAddressFormHeader;
      TextView tvAddressFormHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressFormHeader == null) {
        break missingId;
      }

      id = R.id.tvCancelForm;
      TextView tvCancelForm = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelForm == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root itself must be a LinearLayout for
      // the cast.
      return new AddressFormBinding((LinearLayout) rootView, btnSaveAddressForm, etAptUnitForm,
          etCityForm, etPostalCodeForm, etStateProvinceForm, etStreetAddress, ivAddressFormIcon,
          spCountryForm, tvAddressFormHeader, tvCancelForm);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // in the form package:id/etCityForm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
