/*
 * Epoxy model for a date form item, extending FormDatePickerModel and bound through a
 * BindingHolder inflated from form_date_picker_layout. Callers give it a number-derived id, the
 * FormDate and a date-selected callback that takes the item and a string, then add it to a
 * controller. After that, onMutation rejects setter calls. The bind hooks also compare the current
 * hash with the one stored at addTo, so every field read by hashCode must stay unchanged while the
 * model is in use.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormDate;

import app.base.BindingHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Generated EpoxyModel for a FormDate item.
 */
public class FormDatePickerModel2 extends FormDatePickerModel implements GeneratedModel<BindingHolder>, FormDatePickerModelBuilder {
  /**
   * Called after each bind with the model, the holder and the position.
   */
  public OnModelBoundListener<FormDatePickerModel2, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FormDatePickerModel2, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  /**
   * The visibility listeners are not called anywhere in this class; their presence only feeds
   * equals and hashCode.
   */
  public OnModelVisibilityStateChangedListener<FormDatePickerModel2, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FormDatePickerModel2, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(BindingHolder object, int index) {
    // The listener runs first, so any change it makes to the model is seen by the check that
    // follows.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BindingHolder object,
      int index) {
    // Catches changes made after addTo but before the holder is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void unbind(@NonNull BindingHolder object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FormDatePickerModel2 setIds(@NonNull Number... id) {
    // The numbers are combined into one long id; no onMutation call is made here.
    super.id(id);
    return this;
  }

  @Override
  public FormDatePickerModel2 setFormItem(@Nullable FormDate item) {
    // The item may be null; equals then matches only another null item.
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public FormDatePickerModel2 setOnDateChangedListener(
      @Nullable Function2<? super FormDate, ? super String, Unit> onDateSelected) {
    onMutation();
    // Stored through the superclass setter; equals and hashCode consider only whether it is set.
    super.setOnDateSelected(onDateSelected);
    return this;
  }

  @Override
  public FormDatePickerModel2 id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // This is the layout Epoxy inflates for the model unless a different one is set on it.
    return com.rendarel.android.R.layout.form_date_picker_layout;
  }

  @Override
  public String toString() {
    // Prints the item and then the superclass string.
    return "FormDatePickerModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Registration for validation follows the add, because it stores the hash that the later bind
    // checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FormDatePickerModel2)) return false;
    // Superclass fields are compared first.
    if (!super.equals(o)) return false;
    FormDatePickerModel2 that = (FormDatePickerModel2) o;
    // Only whether each listener is set is compared, not which listener it is.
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
    // The date item is compared by value, with null matching null.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((getOnDateSelected() == null) != (that.getOnDateSelected() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With superclass hash h and every field null, the six steps give h times 31 to the sixth
    // power; a set listener or callback adds 1 at its step before the later multiplications.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnDateSelected() != null ? 1 : 0);
    return result;
  }
}
