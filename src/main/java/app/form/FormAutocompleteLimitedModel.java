/*
 * Adds fluent setters, bind and unbind hooks and value-based equality to FormAutocompleteModel,
 * for the limited autocomplete layout. Each setter calls onMutation before it writes. addTo stores
 * the model's hash code, and handlePreBind and handlePostBind compare against it, so every field
 * that hashCode reads must stay fixed once the model is in a controller. Callbacks and listeners
 * count only by whether they are set, while formItem and the form value count by content.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.FormAutocomplete;
import com.rendarel.android.data.models.local.FormValue;

import app.base.BindingHolder;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

/**
 * Epoxy model for an autocomplete form field with limited input.
 */
public class FormAutocompleteLimitedModel
    extends FormAutocompleteModel
    implements GeneratedModel<BindingHolder>, FormAutocompleteBuilder {
  /**
   * Public listener slots. Within this class the bound and unbound listeners are invoked from
   * handlePostBind and unbind, and all four slots affect equality only by null-ness.
   */
  public OnModelUnboundListener<FormAutocompleteLimitedModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FormAutocompleteLimitedModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelBoundListener<FormAutocompleteLimitedModel, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FormAutocompleteLimitedModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Registers the model with the controller first, then addWithDebugValidation saves the current
    // hash code as the baseline for the bind-time checks.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.form_autocomplete_limited_layout;
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    OnModelBoundListener<FormAutocompleteLimitedModel, BindingHolder> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Runs after the listener, so changes made either by binding or by the listener are caught. A
    // hash code that differs from the addTo baseline throws.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(BindingHolder object) {
    super.unbind(object);
    OnModelUnboundListener<FormAutocompleteLimitedModel, BindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model, BindingHolder object, int position) {
    // Catches edits made between addTo and this bind, before the view is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FormAutocompleteLimitedModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FormAutocompleteLimitedModel that = (FormAutocompleteLimitedModel) o;
    // Listeners compare by presence only. Two models with different lambdas but the same set/unset
    // pattern are equal, so replacing a callback alone is not seen as a change.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe content comparison: two nulls count as equal, and exactly one null counts as
    // different.
    if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
      return false;
    }
    if (getFormValue() != null ? !getFormValue().equals(that.getFormValue()) : that.getFormValue() != null) {
      return false;
    }
    if ((getOnTextChanged() == null) != (that.getOnTextChanged() == null)) {
      return false;
    }
    if ((getOnValueSelected() == null) != (that.getOnValueSelected() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Must read the same fields as equals, or a change can slip past the hash-based mutation
    // checks. Example: if super.hashCode() is 7 and only the bound listener is set, the next line
    // gives 31*7+1 = 218, and the following unset slot gives 31*218+0 = 6758.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (formItem != null ? formItem.hashCode() : 0);
    result = 31 * result + (getFormValue() != null ? getFormValue().hashCode() : 0);
    result = 31 * result + (getOnTextChanged() != null ? 1 : 0);
    result = 31 * result + (getOnValueSelected() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "FormAutocompleteLimitedInputModel_{"
        + "formItem=" + formItem
        + ", item=" + getFormValue()
        + "}"
        + super.toString();
  }

  @Override
  public FormAutocompleteLimitedModel formItem(FormAutocomplete formItem) {
    // onMutation comes first, so changing a model that is already in a controller fails before any
    // state changes.
    onMutation();
    this.formItem = formItem;
    return this;
  }

  @Override
  public FormAutocompleteLimitedModel value(FormValue value) {
    onMutation();
    // Written through the superclass setter; getFormValue reads it back for equals, hashCode and
    // toString.
    super.setFormValue(value);
    return this;
  }

  @Override
  public FormAutocompleteLimitedModel onFocusChanged(
      Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueSelected) {
    onMutation();
    // The callback given here is stored with setOnValueSelected and is reported by
    // getOnValueSelected.
    super.setOnValueSelected(onValueSelected);
    return this;
  }

  @Override
  public FormAutocompleteLimitedModel onItemSelected(
      Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueSelected) {
    onMutation();
    // Stored with setOnTextChanged, so getOnTextChanged reflects it in equals and hashCode.
    super.setOnTextChanged(onValueSelected);
    return this;
  }

  @Override
  public FormAutocompleteLimitedModel ids(Number... ids) {
    // EpoxyModel.id folds the numbers into one long id, and the model is returned as this type for
    // chaining.
    super.id(ids);
    return this;
  }

  @Override
  public FormAutocompleteLimitedModel id(long id) {
    // Overridden only to narrow the return type, so chained calls keep these setters.
    super.id(id);
    return this;
  }
}
