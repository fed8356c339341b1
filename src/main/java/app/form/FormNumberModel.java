/*
 * Epoxy model for a numeric form input shown in an EditText, extending FormNumberFreeModel. The
 * data setters pass through onMutation, then store the FormNumber and a value-changed callback
 * that receives the item and a Long. setIds and id set the Epoxy id. After addTo the model's hash
 * is stored, and the hooks before and after binding compare against it, so the model must be fully
 * configured before it is added.
 */
package app.form;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormNumber;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Generated EpoxyModel for a FormNumber item.
 */
public class FormNumberModel extends FormNumberFreeModel implements GeneratedModel<EditText>, FormNumberModelBuilder {
  /**
   * Called after each bind with the model, the EditText and the position.
   */
  public OnModelBoundListener<FormNumberModel, EditText> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FormNumberModel, EditText> onUnbindListener_epoxyGeneratedModel;
  /**
   * Nothing in this class calls the visibility listeners; they count in equals and hashCode only
   * as set or unset.
   */
  public OnModelVisibilityStateChangedListener<FormNumberModel, EditText> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FormNumberModel, EditText> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(EditText object, int index) {
    // Calling the listener before validating means a listener that changes the model fails the
    // same check.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, EditText object,
      int index) {
    // Flags setter calls made between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void unbind(@NonNull EditText object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FormNumberModel setIds(@NonNull Number... id) {
    // Folds the numbers into one long id, with no onMutation call.
    super.id(id);
    return this;
  }

  @Override
  public FormNumberModel setFormNumber(@Nullable FormNumber item) {
    // A null item is allowed, and it equals only another null item.
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public FormNumberModel setValueChangedListener(
      @Nullable Function2<? super FormNumber, ? super Long, Unit> valueChanged) {
    onMutation();
    // Kept through the superclass setter; equality tracks only whether a callback exists.
    super.setOnValueChanged(valueChanged);
    return this;
  }

  @Override
  public FormNumberModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    // Shows the item and then appends the superclass string.
    return "FormNumberModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model must be in the controller before validation records its baseline hash.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FormNumberModel)) return false;
    // Superclass equality is a precondition for everything checked below.
    if (!super.equals(o)) return false;
    FormNumberModel that = (FormNumberModel) o;
    // Listeners are matched by presence only.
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
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // A callback on one model and none on the other makes them unequal.
    if ((getOnValueChanged() == null) != (that.getOnValueChanged() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With superclass hash h and nothing set, the result is h times 31 to the sixth power; each
    // set listener or callback adds 1 at its own step.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnValueChanged() != null ? 1 : 0);
    return result;
  }
}
