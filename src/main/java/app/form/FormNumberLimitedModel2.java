/*
 * Adds fluent setters, bind and unbind hooks and equality to FormNumberLimitedModel, for the
 * limited number layout. Setters call onMutation and then write either item or the value-changed
 * callback. addTo stores a hash code that the pre-bind and post-bind checks compare against, so
 * item and the presence of the callback must not change after adding.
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
import com.rendarel.android.data.models.local.FormNumber;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for a numeric form field with limited input.
 */
public class FormNumberLimitedModel2
    extends FormNumberLimitedModel
    implements GeneratedModel<BindingHolder>, FormNumberBuilder {
  /**
   * Listener slots. The bound and unbound listeners are called here, and all four affect equality
   * only by null-ness.
   */
  public OnModelUnboundListener<FormNumberLimitedModel2, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FormNumberLimitedModel2, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelBoundListener<FormNumberLimitedModel2, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FormNumberLimitedModel2, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Registration comes first, then the hash-code baseline for the bind-time checks is taken.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.form_number_limited_layout;
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    OnModelBoundListener<FormNumberLimitedModel2, BindingHolder> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Checked after the bound listener, so a listener that edits the model trips the same check as
    // the bind itself.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(BindingHolder object) {
    // Superclass unbinding finishes before the unbound listener is told.
    super.unbind(object);
    OnModelUnboundListener<FormNumberLimitedModel2, BindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model, BindingHolder object, int position) {
    // Rejects a model whose hash code changed between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FormNumberLimitedModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FormNumberLimitedModel2 that = (FormNumberLimitedModel2) o;
    // Presence-only comparison: swapping one non-null listener for another leaves the two models
    // equal.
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
    // item compares by content, and two nulls are equal.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((getOnValueChanged() == null) != (that.getOnValueChanged() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Must stay in step with equals. Example: if super.hashCode() is 2 and no listener is set, the
    // four listener lines give 2*31^4 = 1847042, and then item and the callback are folded in the
    // same way.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnValueChanged() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "FormNumberLimitedModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }

  @Override
  public FormNumberLimitedModel2 formItem(FormNumber item) {
    // onMutation runs first, so writing to a model that is already in a controller fails before
    // item changes.
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public FormNumberLimitedModel2 onValueChanged(
      Function2<? super FormNumber, ? super Integer, Unit> onValueChanged) {
    onMutation();
    // Stored by the superclass; getOnValueChanged reads it back for equality.
    super.setOnValueChanged(onValueChanged);
    return this;
  }

  @Override
  public FormNumberLimitedModel2 ids(Number... ids) {
    // EpoxyModel.id turns several numbers into one long id.
    super.id(ids);
    return this;
  }

  @Override
  public FormNumberLimitedModel2 id(long id) {
    super.id(id);
    return this;
  }
}
