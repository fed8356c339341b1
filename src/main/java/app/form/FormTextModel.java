/*
 * Adds fluent setters, bind and unbind hooks and equality to FormTextModel2, binding directly to
 * an AppCompatEditText. text and onTextChanged each call onMutation and then write either formItem
 * or the value-changed callback. addTo saves the hash code that handlePreBind and handlePostBind
 * check, so these values may not change once the model is added.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import androidx.appcompat.widget.AppCompatEditText;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.data.models.local.FormText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for a single-line text form field.
 */
public class FormTextModel
    extends FormTextModel2
    implements GeneratedModel<AppCompatEditText>, FormTextBuilder {
  /**
   * Listener slots. Apart from the bound and unbound calls here, they matter only for equality, by
   * null-ness.
   */
  public OnModelUnboundListener<FormTextModel, AppCompatEditText> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FormTextModel, AppCompatEditText> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelBoundListener<FormTextModel, AppCompatEditText> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FormTextModel, AppCompatEditText> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Hash-code baseline is recorded after the model joins the controller.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(AppCompatEditText object, int position) {
    OnModelBoundListener<FormTextModel, AppCompatEditText> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Runs last, so a model changed by the bind or by the listener throws here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AppCompatEditText object) {
    // Listener notification follows superclass unbinding.
    super.unbind(object);
    OnModelUnboundListener<FormTextModel, AppCompatEditText> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model, AppCompatEditText object, int position) {
    // Verifies that nothing changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FormTextModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FormTextModel that = (FormTextModel) o;
    // Presence checks: a different non-null lambda does not make the models unequal.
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
    // Content comparison, null-safe on both sides.
    if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
      return false;
    }
    if ((getOnValueChanged() == null) != (that.getOnValueChanged() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals. Example: with super.hashCode() of 1 and every listener and
    // callback unset, the result is 31^6 + 31 times formItem's hash code.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (formItem != null ? formItem.hashCode() : 0);
    result = 31 * result + (getOnValueChanged() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Shows formItem, then the superclass text.
    return "FormModelText_{"
        + "formItem=" + formItem
        + "}"
        + super.toString();
  }

  @Override
  public FormTextModel text(FormText text) {
    // Writes formItem, the field that equals and hashCode compare by content.
    onMutation();
    this.formItem = text;
    return this;
  }

  @Override
  public FormTextModel onTextChanged(
      Function2<? super FormText, ? super String, Unit> onValueChanged) {
    onMutation();
    // Stored through the superclass setter and read back by getOnValueChanged.
    super.setOnValueChanged(onValueChanged);
    return this;
  }

  @Override
  public FormTextModel ids(Number... ids) {
    // EpoxyModel.id merges the numbers into one long id.
    super.id(ids);
    return this;
  }

  @Override
  public FormTextModel id(long id) {
    super.id(id);
    return this;
  }
}
