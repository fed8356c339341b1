/*
 * Epoxy model for one option of a radio group, bound to a RadioButton and built on
 * FormRadioGroupModel. The data setters pass through onMutation, then store the group, the option
 * value (in the item field) and a checked-change callback that receives the group, the value and
 * the new state. The id comes from one or more labels. After addTo the bind hooks compare hashCode
 * with the value stored at adding, so equals and hashCode must keep reading the same fields.
 */
package app.form;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormRadioGroup;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Generated EpoxyModel for a FormRadioGroup value.
 */
public class FormRadioGroupModel2 extends FormRadioGroupModel implements GeneratedModel<RadioButton>, FormRadioGroupModelBuilder {
  /**
   * Called after each bind with the model, the RadioButton and the position.
   */
  public OnModelBoundListener<FormRadioGroupModel2, RadioButton> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FormRadioGroupModel2, RadioButton> onUnbindListener_epoxyGeneratedModel;
  /**
   * The visibility listeners are never called in this class; equals and hashCode use only whether
   * they are set.
   */
  public OnModelVisibilityStateChangedListener<FormRadioGroupModel2, RadioButton> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FormRadioGroupModel2, RadioButton> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(RadioButton object, int index) {
    // The listener fires before the check, so a listener that mutates the model is reported.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RadioButton object,
      int index) {
    // Catches changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void unbind(@NonNull RadioButton object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FormRadioGroupModel2 setFormItem(@Nullable FormRadioGroup formItem) {
    // Fails Epoxy's mutation check if the model has already been added to a controller.
    onMutation();
    this.formItem = formItem;
    return this;
  }

  @Override
  public FormRadioGroupModel2 setFormValue(@Nullable FormValue item) {
    onMutation();
    // The option value is stored in item; this is the field read by toString, equals and hashCode.
    this.item = item;
    return this;
  }

  @Override
  public FormRadioGroupModel2 setOnCheckedChangedListener(
      @Nullable Function3<? super FormRadioGroup, ? super FormValue, ? super Boolean, Unit> onCheckedChange) {
    onMutation();
    // Equality sees only whether a callback is set, so a different non-null callback does not make
    // two models unequal.
    super.setOnCheckedChange(onCheckedChange);
    return this;
  }

  @Override
  public FormRadioGroupModel2 id(long id) {
    // Returns this as the concrete type so a chain can continue.
    super.id(id);
    return this;
  }

  @Override
  public FormRadioGroupModel2 setLabels(@NonNull CharSequence label,
      @NonNull CharSequence... labels) {
    // All labels are hashed into one long id, so two options with identical labels share an id; no
    // onMutation call is made here.
    super.id(label,  labels);
    return this;
  }

  @Override
  public String toString() {
    // Lists the group and the option value, then the superclass string.
    return "FormRadioGroupModel_{"
        + "formItem=" + formItem
        + ", item=" + item
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added before validation registration, which stores the baseline hash.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FormRadioGroupModel2)) return false;
    // Superclass fields must match before anything declared here is compared.
    if (!super.equals(o)) return false;
    FormRadioGroupModel2 that = (FormRadioGroupModel2) o;
    // Each listener counts only as set or unset.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The group and the option value are both compared by value, with null matching null.
    if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // The callback is compared by presence only, like the listeners.
    if ((getOnCheckedChange() == null) != (that.getOnCheckedChange() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, with superclass hash h, a group with hash g and nothing else set, the result is
    // h times 31 to the seventh power plus g times 31 squared.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (formItem != null ? formItem.hashCode() : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnCheckedChange() != null ? 1 : 0);
    return result;
  }
}
