/*
 * Adds fluent setters, bind and unbind hooks and equality to FormTextAreaModel, with the
 * AppCompatEditText itself as the bound object. Setters mark a mutation and then write either
 * formItem or the value-changed callback. The hash code taken in addTo is checked again around
 * binding, so neither of these may change after adding.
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
import com.rendarel.android.data.models.local.FormTextArea;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for a multi-line text form field.
 */
public class FormTextAreaModel2
    extends FormTextAreaModel
    implements GeneratedModel<AppCompatEditText>, FormTextAreaBuilder {
  /**
   * Besides the bound and unbound calls, these slots count toward equality only as set or unset.
   */
  public OnModelUnboundListener<FormTextAreaModel2, AppCompatEditText> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FormTextAreaModel2, AppCompatEditText> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelBoundListener<FormTextAreaModel2, AppCompatEditText> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FormTextAreaModel2, AppCompatEditText> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // After registering, the current hash code is saved for handlePreBind and handlePostBind to
    // compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(AppCompatEditText object, int position) {
    // The bound listener receives the edit text and its adapter position.
    OnModelBoundListener<FormTextAreaModel2, AppCompatEditText> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Fails if binding or the listener changed the model since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AppCompatEditText object) {
    // The superclass unbinds before the unbound listener runs.
    super.unbind(object);
    OnModelUnboundListener<FormTextAreaModel2, AppCompatEditText> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model, AppCompatEditText object, int position) {
    // Catches edits made after addTo and before binding starts.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FormTextAreaModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FormTextAreaModel2 that = (FormTextAreaModel2) o;
    // Listeners are matched on presence, because separate lambda instances are not equal to each
    // other.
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
    // formItem compares by content, and two nulls are equal.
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
    // Must match equals field for field. Example: with only formItem set, each of the four
    // listener lines multiplies by 31 and adds 0, and then formItem's hash code is added once.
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
    // Prints only formItem, followed by the superclass text.
    return "FormModelTextArea_{"
        + "formItem=" + formItem
        + "}"
        + super.toString();
  }

  @Override
  public FormTextAreaModel2 textArea(FormTextArea formItem) {
    // onMutation before the write, so a model that is already added cannot change silently.
    onMutation();
    this.formItem = formItem;
    return this;
  }

  @Override
  public FormTextAreaModel2 onTextChanged(
      Function2<? super FormTextArea, ? super String, Unit> onValueChanged) {
    onMutation();
    // Kept by the superclass; getOnValueChanged exposes it to equals and hashCode.
    super.setOnValueChanged(onValueChanged);
    return this;
  }

  @Override
  public FormTextAreaModel2 ids(Number... ids) {
    // Several numbers collapse into one long id.
    super.id(ids);
    return this;
  }

  @Override
  public FormTextAreaModel2 id(long id) {
    super.id(id);
    return this;
  }
}
