/*
 * Epoxy model for a single value of a checkbox group, bound to an AppCompatCheckBox and built on
 * FormCheckBoxGroupModel. Setters pass through onMutation and store the group, the value (kept in
 * the inherited item field) and the checked-change callback. The Epoxy id is derived from one or
 * more labels. After addTo, the pre-bind and post-bind hooks compare hashCode with the value
 * stored at adding, so the fields read by equals and hashCode must stay fixed while the model is
 * in a controller.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormCheckBoxGroup;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Generated EpoxyModel for a FormCheckBoxGroup value.
 */
public class FormCheckBoxModel extends FormCheckBoxGroupModel implements GeneratedModel<AppCompatCheckBox>, FormCheckBoxModelBuilder {
  /**
   * Called after each bind with the model, the checkbox and its position; a null value skips the
   * call.
   */
  public OnModelBoundListener<FormCheckBoxModel, AppCompatCheckBox> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FormCheckBoxModel, AppCompatCheckBox> onUnbindListener_epoxyGeneratedModel;
  /**
   * No method in this class calls the visibility listeners; only whether they are set matters, in
   * equals and hashCode.
   */
  public OnModelVisibilityStateChangedListener<FormCheckBoxModel, AppCompatCheckBox> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FormCheckBoxModel, AppCompatCheckBox> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(AppCompatCheckBox object, int index) {
    // Notifying first means a listener that mutates the model is caught by the validation that
    // follows.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AppCompatCheckBox object,
      int index) {
    // Detects setter calls made between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void unbind(@NonNull AppCompatCheckBox object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FormCheckBoxModel setFormItem(@Nullable FormCheckBoxGroup formItem) {
    // Setting the group after addTo fails Epoxy's mutation check.
    onMutation();
    this.formItem = formItem;
    return this;
  }

  @Override
  public FormCheckBoxModel setFormValue(@Nullable FormValue formValue) {
    onMutation();
    // The value is stored in item; toString, equals and hashCode all read it under that name.
    this.item = formValue;
    return this;
  }

  @Override
  public FormCheckBoxModel setOnCheckedChangedListener(
      @Nullable Function3<? super FormCheckBoxGroup, ? super FormValue, ? super Boolean, Unit> onCheckedChange) {
    onMutation();
    // Stored through the superclass setter; equality sees only whether a callback is present, so
    // swapping one non-null callback for another keeps the models equal.
    super.setOnCheckedChange(onCheckedChange);
    return this;
  }

  @Override
  public FormCheckBoxModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FormCheckBoxModel setLabels(@NonNull CharSequence label, @NonNull CharSequence... labels) {
    // Epoxy hashes the first label and each further label into one long id, so two checkboxes
    // given the same labels get the same id; no onMutation call is made here.
    super.id(label,  labels);
    return this;
  }

  @Override
  public String toString() {
    // Lists the group and the value, then appends the superclass string.
    return "FormCheckBoxModel_{"
        + "formItem=" + formItem
        + ", item=" + item
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes first so that the validation step can record this model's hash as the baseline
    // for later checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FormCheckBoxModel)) return false;
    // Superclass state is compared before any field declared here.
    if (!super.equals(o)) return false;
    FormCheckBoxModel that = (FormCheckBoxModel) o;
    // Listeners are compared only as present or absent.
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
    // The group is compared by value, like the other form models, so a changed group rebinds.
    if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // The callback counts only as set or unset, in the same way as the listeners.
    if ((getOnCheckedChange() == null) != (that.getOnCheckedChange() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: the group and item are hashed by value.
    int result = super.hashCode();
    // For example, with superclass hash h, a bind listener and nothing else set, the result is (h
    // times 31 plus 1) times 31 to the sixth power.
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
